package com.nordalix.mybus;

import android.os.Message;

import com.nordalix.mybus.account.UserAccount;

import java.io.DataInputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;

class LoginRequestRunnable implements Runnable {
	final RegisterActivity activity;

	LoginRequestRunnable(RegisterActivity registerActivity) {
		activity = registerActivity;
	}

	public void run() {
		int generation = RegisterActivity.requestGeneration;
		HttpURLConnection conn = null;
		try {
			String url = (new StringBuilder(
					"http://m.busapp.example/MyPhone/LoginClientInterFace?username="))
					.append(URLEncoder.encode(RegisterActivity.phoneNumber, "UTF-8")).append("&password=")
					.append(URLEncoder.encode(RegisterActivity.password, "UTF-8")).toString();
			conn = UserAccount.openConnection(url);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			int responseCode = conn.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				DataInputStream in = new DataInputStream(
						conn.getInputStream());
				in.readUTF();
				RegisterActivity.userName = in.readUTF();
				activity.loginResult = Integer.parseInt(in.readUTF());
				if (RegisterActivity.cancelled || generation != RegisterActivity.requestGeneration)
					return;
				// 将服务端返回的状态码转换为本地消息码
				if (activity.loginResult == 5)
					activity.loginResult = 1;
				else if (activity.loginResult == 4)
					activity.loginResult = 3;
				else if (activity.loginResult == 3)
					activity.loginResult = 2;
				else if (activity.loginResult == 2)
					activity.loginResult = 4;
				Message message = new Message();
				message.what = activity.loginResult;
				activity.handler.sendMessage(message);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null)
				conn.disconnect();
		}
		if (!RegisterActivity.cancelled && generation == RegisterActivity.requestGeneration) {
			Message message = new Message();
			message.what = 0;
			activity.handler.sendMessage(message);
		}
	}
}
