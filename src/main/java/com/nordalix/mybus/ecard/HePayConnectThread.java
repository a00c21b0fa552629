/*
 * Opens an HTTP GET to the given URL on a background thread and reads the whole response through
 * JxECardMainActivity.readStream, then discards it. Unlike the order and MAC threads, it sets no
 * timeouts and sends no handler message. It keeps its connection in JxECardHePayActivity's static
 * connection field, which those threads also use.
 */
package com.nordalix.mybus.ecard;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class HePayConnectThread extends Thread {
	private final String urlString;

	HePayConnectThread(final String url) {
		this.urlString = url;
	}

	@Override
	public void run() {
		try {
			URL url = new URL(urlString);
			JxECardHePayActivity.connection = (HttpURLConnection) url.openConnection();

			InputStream is = new BufferedInputStream(JxECardHePayActivity.connection
					.getInputStream());
			/* 将InputStream转换成String */
			JxECardMainActivity.readStream(is);

		} catch (final MalformedURLException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		} finally {
			JxECardHePayActivity.connection.disconnect();
		}
	}
}
