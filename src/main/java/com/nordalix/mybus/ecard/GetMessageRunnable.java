package com.nordalix.mybus.ecard;

class GetMessageRunnable implements Runnable {
	final JxECardBigWebRechargeActivity.GetMessage activity;
	@Override
	public void run() {
		this.activity.activity.handleResult(this.activity.activity.pendingResult);
	}
	
	GetMessageRunnable(final JxECardBigWebRechargeActivity.GetMessage getmessage) {
		activity = getmessage;
	}
}
