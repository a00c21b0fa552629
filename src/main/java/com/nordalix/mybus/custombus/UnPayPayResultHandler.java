/*
 * Handles payment-result messages on the unpaid-order screen. A null obj shows a retry toast;
 * otherwise the string is parsed with PayResultParser and its status is read.
 */
package com.nordalix.mybus.custombus;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nordalix.mybus.pay.PayResultParser;

class UnPayPayResultHandler extends Handler {
	final UnPayActivityCustomBusNew activity;

	UnPayPayResultHandler(UnPayActivityCustomBusNew unPayActivity) {
		activity = unPayActivity;
	}

	public void handleMessage(Message message) {
		System.out.println((new StringBuilder("支付结果: result = "))
				.append((String) message.obj).toString());
		if (message.obj == null) {
			Toast.makeText(activity, "支付失败，请重试", Toast.LENGTH_SHORT).show();
		} else {
			PayResultParser parser = new PayResultParser(
					(String) message.obj);
			parser.parse();
			String status = parser.getResultStatus();
			// For what 1 or 2, a non-empty result message is toasted, and only status 9000
			// finishes the activity. For what 3, the handler only logs, and any other what is
			// ignored.
			switch (message.what) {
			case 1:
			case 2:
				String resultMessage = parser.getResultMessage();
				if ((resultMessage != null) && (!"".equals(resultMessage))) {
					Toast.makeText(activity, resultMessage, Toast.LENGTH_LONG).show();
				}
				if ("9000".equals(status)) {
					activity.finish();
				} else {
					if ("6001".equals(status)) {

					} else {
						if ("4000".equals(status)) {

						} else {
							if ("6002".equals(status)) {

							}
						}
					}
				}
				break;
			case 3:
				System.out.println("调用失败....");
				break;
			}
		}
	}

}
