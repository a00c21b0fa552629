package com.melvenia.android.model.bean.purchase;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 一话是否已订购
 */
public class ContentOrderInfo {
	@JsonProperty("is_order")
	public int isOrder;

	public boolean getIsOrder() {
		return isOrder == 1;
	}
}
