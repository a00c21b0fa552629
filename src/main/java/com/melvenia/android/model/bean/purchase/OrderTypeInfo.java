/*
 * Price, spending type and tip texts for one way to buy content, read from JSON; price defaults to
 * 0.
 */
package com.melvenia.android.model.bean.purchase;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 内容购买类型信息
 */
public class OrderTypeInfo {
	@JsonProperty("spending_type")
	public int spendingType;
	@JsonProperty("spending_tip")
	public String spendingTip = "";
	@JsonProperty("price")
	public float price = 0f;
	@JsonProperty("coins_tips")
	public String coinsTips;
}
