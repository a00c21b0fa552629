/*
 * Asks the server for a MAC on a background thread, parses the JSON reply and reports the outcome
 * to the activity's handler as a message code. mac2, result, reqtime and posseq are stored in the
 * activity before any message is sent, so the code that handles 1 finds them set. Code 1 means
 * result is "1", code 2 means any other result or unparsable JSON, and code 6 means a bad URL or
 * an I/O failure.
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

class BigRechargeRequestThread extends Thread {
	private final String urlString;
	final JxECardBigWebRechargeActivity activity;

	BigRechargeRequestThread(final JxECardBigWebRechargeActivity activity, final String url) {
		this.activity = activity;
		this.urlString = url;
	}

	@Override
	public void run() {
		try {
			String str = "";
			URL url = new URL(urlString);
			activity.connection = (HttpURLConnection) url.openConnection();
			// Both timeouts are 15000 ms, so a silent server ends in an IOException and code 6
			// instead of a thread that waits forever.
			activity.connection.setConnectTimeout(15000);
			activity.connection.setReadTimeout(15000);
			InputStream is = new BufferedInputStream(activity.connection.getInputStream());
			str = JxECardBigMainActivity.readStream(is);
			Log.i("MyBus", "url" + str);
			try {
				// getString throws JSONException for a missing key, so a reply without any one of
				// the four keys sends code 2, and the fields assigned before that key keep their
				// new values.
				JSONObject jb = new JSONObject(new JSONTokener(str));
				activity.mac2 = jb.getString("mac2");
				activity.macResult = jb.getString("result");
				activity.reqTime = jb.getString("reqtime");
				activity.posSeq = jb.getString("posseq");
				Log.i("MyBus", "mac2=" + activity.mac2 + "macresult=" + activity.macResult + "reqtime="+ activity.reqTime);
				// Only the exact string "1" selects code 1. For example, "0" or "01" sends code 2.
				if (!"".equals(activity.macResult) && "1".equals(activity.macResult)) {
					activity.handler.sendEmptyMessage(1);
				} else {
					activity.handler.sendEmptyMessage(2);
				}
			} catch (final JSONException e) {
				e.printStackTrace();
				activity.handler.sendEmptyMessage(2);
			}
		} catch (final MalformedURLException e) {
			activity.handler.sendEmptyMessage(6);
			e.printStackTrace();
		} catch (final IOException e) {
			activity.handler.sendEmptyMessage(6);
			e.printStackTrace();
		} finally {
			activity.connection.disconnect();
		}
	}
}
