package com.nordalix.mybus.custombus;

import android.os.Handler;
import android.os.Message;

import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.MediaPlayerTask;

/**
 * 订单页的消息：1 刷新订单，2 验票成功的声音，3 验票失败的声音。
 */
class PayingHandler extends Handler {
	final OrderPayingActivityCustomBusNew activity;

	PayingHandler(OrderPayingActivityCustomBusNew activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			activity.getOrderInfoDetail(activity.orderStatus);
			break;
		case 2:
		case 3:
			activity.myMediaPlayer = new MediaPlayerTask(activity, message.what == 2 ? R.raw.checkticket_ok : R.raw.checkticket_fail);
			activity.myMediaPlayer.execute();
			break;
		}
	}
}
