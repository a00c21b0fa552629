/*
 * Passes the activity's pendingResult to handleResult through the bridge's activity, reading
 * pendingResult when run executes rather than when the runnable is posted.
 */
package com.nordalix.mybus.ecard;

class GetMessageRunnable implements Runnable {
	final JxECardBigWebRechargeActivity.GetMessage bridge;
	@Override
	public void run() {
		this.bridge.activity.handleResult(this.bridge.activity.pendingResult);
	}
	
	GetMessageRunnable(final JxECardBigWebRechargeActivity.GetMessage bridge) {
		this.bridge = bridge;
	}
}
