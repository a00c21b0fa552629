package com.melvenia.android.model.bean.cartoon;

import com.melvenia.android.base.bean.BaseBean;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 整本订购产品
 */
public class CartoonWholeSubscription extends BaseBean {
	@JsonProperty("is_whole_ordered")
	public int wholeOrdered;
	@JsonProperty("product_price_desc")
	public String productPriceDesc = "";
}
