/*
 * Opens an HTTP GET to the given URL on a background thread and reads the whole response through
 * JxECardBigMainActivity.readStream, then discards the text. The connection is kept in the
 * activity's shared connection field, which BigRechargeRequestThread also writes, and that field
 * is disconnected when the thread ends.
 */
package com.nordalix.mybus.ecard;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class BigRechargePreloadThread extends Thread {
	private final String urlString;
	final JxECardBigWebRechargeActivity activity;

	BigRechargePreloadThread(final JxECardBigWebRechargeActivity activity, final String url) {
		this.activity = activity;
		this.urlString = url;
	}

	@Override
	public void run() {
		try {
			URL url = new URL(urlString);
			activity.connection = (HttpURLConnection) url.openConnection();
			InputStream is = new BufferedInputStream(activity.connection.getInputStream());
			/* 将InputStream转换成String */
			JxECardBigMainActivity.readStream(is);

		} catch (final MalformedURLException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		} finally {
			activity.connection.disconnect();
		}
	}
}
