package sms.purchasesdk.cartoon;

/**
 * Stand-in for the Unicom SMS purchase SDK's result listener (see c_2).
 */
public interface OnPurchaseListener {
	void onBillingFinish(String orderNo, String payStatus);
}
