package com.nordalix.mybus;

import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

class WapAccessRunnable implements Runnable {
	private final String url;

	WapAccessRunnable(String url) {
		this.url = url;
	}

	public void run() {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url)
					.openConnection();
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.getResponseCode();
			Log.i("MyBus", "实现对WAP地址:" + url + "的访问");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
