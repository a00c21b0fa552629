/*
 * Contract for recording an order choice for the purchase button; OrderCombo implements it.
 */
package com.melvenia.business.purchase;

import android.content.Context;

/**
 * 订购接口
 * */
public interface IOrderBiz {
	public void clickOperator(Context context,String orderId,int type, boolean isPresent, boolean isPresentOrder);
}
