package com.nordalix.mybus;

import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

class WapAccessRunnable implements Runnable {
	private final String url;

	WapAccessRunnable(String s) {
		url = s;
	}

	public void run() {
		try {
			URL url1 = new URL(url);
			HttpURLConnection httpurlconnection = (HttpURLConnection) url1
					.openConnection();
			httpurlconnection.setDoInput(true);
			httpurlconnection.setDoOutput(true);
			httpurlconnection.getResponseCode();
			Log.i("MyBus", "实现对WAP地址:" + url + "的访问");
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
