package sms.purchasesdk.cartoon;

import android.content.Context;

/**
 * Stand-in for the Unicom SMS purchase SDK (obfuscated name in the first commit): the calls that
 * OrderActivity makes. It sends no SMS and reports no payment.
 */
public class c_2 {
	private static final c_2 INSTANCE = new c_2();

	public static c_2 a() {
		return INSTANCE;
	}

	/** 初始化 */
	public void a(Context context, OnPurchaseListener listener) {
	}

	/** 订单号 */
	public void a(String orderNo) {
	}

	/** 订购 */
	public void a(Context context, String chargeCode, OnPurchaseListener listener, String key) {
	}
}
