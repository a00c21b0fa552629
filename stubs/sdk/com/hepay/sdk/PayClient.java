package com.hepay.sdk;

import android.content.Context;
import android.os.Handler;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Stand-in for the HePay pay client, a billing SDK that can't be had: every payment answers
 * unpaid, an "INFO" reply to the caller's handler under its request code. Only tests set paid:
 * then it tells the merchant, MyBus's e-card server at the notice address it gave the pay service,
 * that the order's session is paid, as the pay service would, and answers with the "URL" reply of
 * a finished payment.
 */
public class PayClient {
	public static boolean paid = false;
	/** The e-card server's notice address (厦门市's server, 0592.citybus.example in stubs/hosts). */
	static final String NOTICE = "http://0592.citybus.example:8081/XMMyGoWeb/HePayNotice?sessionId=";

	public PayClient(Context context) {
	}

	public void iPay(String order, int requestCode, Handler handler) {
		String reply = "INFO unpaid";
		if (paid)
			try {
				String session = order.replaceAll("</?ORDERSESSION>", "");
				HttpURLConnection notice = (HttpURLConnection) new URL(NOTICE + URLEncoder.encode(session, "UTF-8")).openConnection();
				if (notice.getResponseCode() == 200)
					reply = "URL " + order;
			} catch (Exception e) {
				reply = "INFO " + e;
			}
		handler.obtainMessage(requestCode, reply).sendToTarget();
	}
}
