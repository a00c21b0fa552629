package com.melvenia.app.iface;

/**
 * 联通短信支付的结果
 */
public interface IUnicomPaymentCallBack {
	void paymentResult(String orderId, String payStatus);
}
