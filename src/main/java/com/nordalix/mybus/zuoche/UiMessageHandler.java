package com.nordalix.mybus.zuoche;

import android.os.Handler;
import android.os.Message;

import com.nordalix.mybus.utils.MessageUtil;

/** Shows what a request brought: 1 the list, 2 and 5 a failure to retry, 3 and 4 the server's word on a claim. */
class UiMessageHandler extends Handler {
	final ZuoCheDianZiQuanActivity activity;

	UiMessageHandler(ZuoCheDianZiQuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.closeWaitingDialog();
		switch (msg.what) {
		case 1:
			activity.adapter = activity.new CouponAdapter();
			activity.listView.setAdapter(activity.adapter);
			break;
		case 2:
		case 5:
			activity.showRetryDialog();
			break;
		case 3:
		case 4:
			MessageUtil.showMessage(activity, activity.resultDesc);
			break;
		}
	}
}
