/*
 * Sends a GET to the given URL on a background thread and reads the whole response only to
 * complete the request. Nothing is reported back to the activity, and failures are only logged. No
 * timeouts are set here, so the HttpURLConnection defaults apply.
 */
package com.nordalix.mybus.ecard;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class StreamFetchThread extends Thread {
	final JxECardBigHePayActivity activity;
	private final String urlString;
	StreamFetchThread(JxECardBigHePayActivity activity, String urlString) {
		this.activity = activity;
		this.urlString = urlString;
	}
	@Override
	public void run() {
		try {
			URL url = new URL(urlString);
			activity.connection = (HttpURLConnection) url.openConnection();
			BufferedInputStream is = new BufferedInputStream(
					activity.connection.getInputStream());
			// the response is read but not used
			JxECardBigMainActivity.readStream(is);
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			activity.connection.disconnect();
		}
	}
}
