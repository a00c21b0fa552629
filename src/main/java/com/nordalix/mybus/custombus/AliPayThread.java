/*
 * Runs an Alipay payment on its own thread and posts the result string to the activity's mHandler
 * as a message with what 1. Looper.prepare comes first so this thread can create the AliPay object
 * and show a Toast.
 */
package com.nordalix.mybus.custombus;

import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.alipay.android.app.sdk.AliPay;

class AliPayThread extends Thread {
	final UnPayActivityCustomBusNew activity;
	private final String payOrderInfo;

	AliPayThread(UnPayActivityCustomBusNew activity, String payOrderInfo) {
		this.activity = activity;
		this.payOrderInfo = payOrderInfo;
	}

	public void run() {
		Looper.prepare();

		AliPay alipay = new AliPay(activity, activity.mHandler);
		System.out.println("支付宝进入成功");

		String result = "";
		Message message = new Message();
		try {
			result = alipay.pay(payOrderInfo);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(activity, "支付宝插件调用失败", Toast.LENGTH_SHORT).show();

			// Looper.loop() runs this thread's message queue and does not return until the looper
			// quits, so the result message below waits on that.
			Looper.loop();
		}
		message.what = 1;
		message.obj = result;
		activity.mHandler.sendMessage(message);

	}
}
