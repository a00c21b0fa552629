package com.melvenia.android.model.bean.purchase;

/**
 * 选中的订购产品：产品 id，是否为套餐
 */
public class OrderValue {
	public String id = "";
	public boolean isCombo;
}
