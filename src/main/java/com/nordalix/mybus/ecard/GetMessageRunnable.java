package com.nordalix.mybus.ecard;

class GetMessageRunnable implements Runnable {
	final JxECardBigWebRechargeActivity.GetMessage activity;
	@Override
	public void run() {
		this.activity.this$0.handleResult(this.activity.this$0.pendingResult);
	}
	
	GetMessageRunnable(final JxECardBigWebRechargeActivity.GetMessage getmessage) {
		activity = getmessage;
	}
}
