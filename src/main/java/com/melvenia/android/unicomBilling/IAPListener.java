package com.melvenia.android.unicomBilling;

import com.melvenia.app.iface.IUnicomPaymentCallBack;

import sms.purchasesdk.cartoon.OnPurchaseListener;

/**
 * 联通短信支付 SDK 的回调，结果交给订购页
 */
public class IAPListener implements OnPurchaseListener {
	private IUnicomPaymentCallBack mCallBack;

	public void setUnicomPaymentCallBack(IUnicomPaymentCallBack callBack) {
		mCallBack = callBack;
	}

	@Override
	public void onBillingFinish(String orderNo, String payStatus) {
		if (mCallBack != null) {
			mCallBack.paymentResult(orderNo, payStatus);
		}
	}
}
