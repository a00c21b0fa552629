package com.nordalix.mybus.zuoche;

import android.os.Handler;
import android.os.Message;

/** A voucher image has come into the cache (what=1): the rows are drawn again to show it. */
class DataResponseHandler extends Handler {
	final ZuoCheDianZiQuanActivity activity;

	DataResponseHandler(ZuoCheDianZiQuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1 && activity.adapter != null)
			activity.adapter.notifyDataSetChanged();
	}
}
