package com.melvenia.android.model.bean.cartoon;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 作品详情中与用户有关的部分：收藏、订阅与整本订购
 */
public class CartoonExternalInfo {
	@JsonProperty("is_favor")
	public int isFavor;
	@JsonProperty("is_subscribe")
	public int isSubscribe;
	@JsonProperty("is_support_whole_order")
	public int supportWholeOrder;
	@JsonProperty("is_whole_ordered")
	public int wholeOrdered;
	@JsonProperty("whole_order_id")
	public String wholeOrderId = "0";
	@JsonProperty("product_price_desc")
	public String productPriceDesc = "";
	@JsonProperty("product_money")
	public String productMoney = "";
}
