package sms.purchasesdk.cartoon;

import android.content.Context;

/**
 * Stand-in for the Unicom SMS purchase SDK (obfuscated name in the first commit): the calls that
 * OrderActivity makes. A billing stand-in: it sends no SMS and reports every purchase as unpaid.
 */
public class c_2 {
	private static final c_2 INSTANCE = new c_2();
	private String mOrderNo;

	public static c_2 a() {
		return INSTANCE;
	}

	/** 初始化 */
	public void a(Context context, OnPurchaseListener listener) {
	}

	/** 订单号 */
	public void a(String orderNo) {
		mOrderNo = orderNo;
	}

	/** 订购：结果为未支付 */
	public void a(Context context, String chargeCode, OnPurchaseListener listener, String key) {
		listener.onBillingFinish(mOrderNo, "未支付");
	}
}
