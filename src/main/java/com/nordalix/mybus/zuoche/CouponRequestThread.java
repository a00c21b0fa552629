package com.nordalix.mybus.zuoche;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/** Fetches url: the voucher list (tag "1") or a claim's result (tag "2"); failing to, says so as a parse failure. */
class CouponRequestThread extends Thread {
	final ZuoCheDianZiQuanActivity activity;
	final String url;
	final String tag;

	CouponRequestThread(ZuoCheDianZiQuanActivity activity, String url, String tag) {
		this.activity = activity;
		this.url = url;
		this.tag = tag;
	}

	@Override
	public void run() {
		try {
			activity.connection = (HttpURLConnection) new URL(url).openConnection();
			String reply = ZuoCheDianZiQuanActivity.readStream(activity.connection.getInputStream());
			if ("1".equals(tag))
				activity.parseCouponList(reply);
			else
				activity.parseResult(reply);
		} catch (IOException e) {
			activity.uiHandler.sendEmptyMessage(2);
		}
	}
}
