/*
 * Creates a HePay payment order on a background thread and signals the activity's handler. From
 * the JSON reply it stores sessionId in the activity and orderId in a static field. Code 8 makes
 * HePayResultHandler start payment with that session id, and orderId later goes into the recharge
 * and report URLs. Any failure sends code 7, which closes the activity: a status other than "1", a
 * missing key, a bad URL or an I/O error.
 */
package com.nordalix.mybus.ecard;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class HePayOrderThread extends Thread {
	private final String urlString;
	final JxECardHePayActivity activity;

	HePayOrderThread(final JxECardHePayActivity activity, final String url) {
		this.activity = activity;
		this.urlString = url;
	}

	@Override
	public void run() {
		try {
			String str = "";
			URL url = new URL(urlString);
			JxECardHePayActivity.connection = (HttpURLConnection) url.openConnection();
			JxECardHePayActivity.connection.setConnectTimeout(15000);
			JxECardHePayActivity.connection.setReadTimeout(15000);
			InputStream is = new BufferedInputStream(JxECardHePayActivity.connection.getInputStream());
			/* 将InputStream转换成String */
			str = JxECardMainActivity.readStream(is);
			Log.i("MyBus", "url" + str);
			try {
				JSONObject jb = new JSONObject(new JSONTokener(str));
				// sessionId is read first, so a reply that lacks it throws before status and
				// orderId are read.
				activity.sessionId = jb.getString("sessionId");
				String result=jb.getString("status");
				JxECardHePayActivity.orderId= jb.getString("orderId");
				// Only status "1" gives code 8. For example, "0" or an empty status gives code 7.
				if (!"".equals(result) && "1".equals(result)) {
					activity.handler.sendEmptyMessage(8);
				} else {
					activity.handler.sendEmptyMessage(7);
				}
			} catch (final JSONException e) {
				e.printStackTrace();
				activity.handler.sendEmptyMessage(7);
			}

		} catch (final MalformedURLException e) {
			activity.handler.sendEmptyMessage(7);
			e.printStackTrace();
		} catch (final IOException e) {
			activity.handler.sendEmptyMessage(7);
			e.printStackTrace();
		} finally {
			JxECardHePayActivity.connection.disconnect();
		}
	}
}
