/*
 * Stores the order the purchase button should act on. A non-empty id is saved with the present
 * flag and product type; an empty id clears the stored order and sets the type to -1.
 */
package com.melvenia.business.purchase;

import android.content.Context;

import com.melvenia.android.model.bean.purchase.OrderValue;
import com.melvenia.common.dataprovider.OrderValueDP;
import com.brinevik.android.help.PrintLog;

/**
 * 组合订购
 * 
 */
public class OrderCombo implements IOrderBiz {

	@Override
	public void clickOperator(Context context,String HPorderId,int type, boolean isPresent, boolean isPresentOrder) {
		PrintLog.i("clickOperator", "HPorderId==" + HPorderId);
		OrderValueDP.setOrderValueForButton(null);
		OrderValue orderValue = new OrderValue();
		// A null id is not equal to "", so it takes this branch and is stored as the id.
		if (!"".equals(HPorderId)) {
			orderValue.id = HPorderId;
			orderValue.isCombo = isPresent;
			OrderValueDP.setOrderValueForButton(orderValue);
			OrderValueDP.setProductTypeForButton(type);
		} else {
			orderValue.id = "";
			OrderValueDP.setOrderValueForButton(null);
			OrderValueDP.setProductTypeForButton(-1);
		}
	}

}
