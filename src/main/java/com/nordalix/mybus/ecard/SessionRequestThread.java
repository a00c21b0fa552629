/*
 * Requests a payment session for the payment activity. It stores sessionId on the activity and
 * orderId in a static field, then reports status "1" as message 8 and any other status as message
 * 7. URL, network and parse failures also send 7, so the handler sees one success code and one
 * failure code. The shared connection is disconnected in finally.
 */
package com.nordalix.mybus.ecard;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class SessionRequestThread extends Thread {
	final JxECardBigHePayActivity activity;
	private final String urlString;
	SessionRequestThread(JxECardBigHePayActivity activity, String urlString) {
		this.activity = activity;
		this.urlString = urlString;
	}

	@Override
	public void run() {
		try {
			URL url = new URL(urlString);
			activity.connection = (HttpURLConnection) url.openConnection();
			activity.connection.setConnectTimeout(15 * 1000);
			activity.connection.setReadTimeout(15 * 1000);
			BufferedInputStream is = new BufferedInputStream(
					activity.connection.getInputStream());
			String jsonStr = JxECardBigMainActivity.readStream(is);
			Log.i("MyBus", "url" + jsonStr);
			try {
				JSONTokener jsonParser = new JSONTokener(jsonStr);
				JSONObject jj2 = new JSONObject(jsonParser);
				// sessionId and orderId are assigned before status is checked, so they are set
				// even when status is not "1". If a later key is missing, the fields already read
				// stay set and message 7 is sent.
				activity.sessionId = jj2.getString("sessionId");
				String status = jj2.getString("status");
				JxECardBigHePayActivity.orderId = jj2.getString("orderId");
				if (!"".equals(status) && "1".equals(status)) {
					activity.handler.sendEmptyMessage(8);
					return;
				} else {
					activity.handler.sendEmptyMessage(7);
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				activity.handler.sendEmptyMessage(7);
			}
		} catch (MalformedURLException e1) {
			activity.handler.sendEmptyMessage(7);
			e1.printStackTrace();
		} catch (IOException e) {
			activity.handler.sendEmptyMessage(7);
			e.printStackTrace();
		} finally {
			activity.connection.disconnect();
		}
	}
}
