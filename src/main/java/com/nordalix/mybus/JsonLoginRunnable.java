package com.nordalix.mybus;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.nordalix.mybus.account.UserAccount;
import com.nordalix.mybus.crypto.PasswordHasher;
import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.defines.SettingsStore;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

class JsonLoginRunnable implements Runnable {
	private final String phone;
	private final String password;
	private final Handler handler;
	private final Context context;

	JsonLoginRunnable(String phone, String password,
			Handler handler, Context context) {
		this.phone = phone;
		this.password = password;
		this.handler = handler;
		this.context = context;
	}

	@Override
	public void run() {
		int generation = RegisterActivity.requestGeneration;
		HttpURLConnection connection = null;
		InputStream in = null;
		BufferedReader reader = null;
		try {
			String enPwd = PasswordHasher.hash(password);

			String url = AppConfig.userServiceUrl + "login?mobile=" + phone
					+ "&password=" + enPwd;
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setDoInput(true);
			connection.setDoOutput(true);
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				in = connection.getInputStream();
				reader = new BufferedReader(new InputStreamReader(
						in, "UTF-8"));
				StringBuffer buffer = new StringBuffer();
				do {
					String line = reader.readLine();
					if (line != null) {
						buffer.append(line);
					} else {
						String value = buffer.toString();
						Log.i("MyBus", value);

						JSONObject jsonObject = new JSONObject(
								value.toString());

						String returnCode = jsonObject.getString("returnCode");
						String returnMsg = jsonObject.getString("returnMsg");

						Message message = new Message();
						if (returnCode.equals("000000")) {
							JSONObject data = jsonObject.getJSONObject("data");
							try {
								RegisterActivity.userName = data
										.getString("cnName");
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								RegisterActivity.sex = data.getString("sex");
							} catch (Exception e) {
								RegisterActivity.sex = "1";
								e.printStackTrace();
							}
							try {
								RegisterActivity.registerTime = data
										.getString("regtime");
							} catch (Exception e) {
								RegisterActivity.registerTime = "";
								e.printStackTrace();
							}
							RegisterActivity.phoneNumber = data.getString("mobile");

							if (RegisterActivity.userName.equals("")) {
								RegisterActivity.userName = AppConfig
										.maskText(RegisterActivity.phoneNumber, 4, "*");
							}

							if (RegisterActivity.cancelled || generation != RegisterActivity.requestGeneration) {
								return;
							}

							if (this.handler != null) {
								message.what = 1;
								this.handler.sendMessage(message);
								return;
							} else {
								AppConfig.loginState = 0;
								UserAccount.phone = RegisterActivity.phoneNumber == null ? UserAccount.defaultPhone
										: RegisterActivity.phoneNumber;
								UserAccount.userName = RegisterActivity.userName == null ? ""
										: RegisterActivity.userName;
								
								UserAccount.sex = RegisterActivity.sex == null ? "1"
										: RegisterActivity.sex;
								UserAccount.sessionId = RegisterActivity.sessionId == null ? ""
										: RegisterActivity.sessionId;
								UserAccount.password = password;

								SettingsStore.save(context);
								Log.i("MyBus", "成功进行了一次自动登录");
							}
						} else {
							if (this.handler != null) {
								message.what = 2;
								message.obj = returnMsg;
								this.handler.sendMessage(message);
								return;
							}
						}
						break;
					}
				} while (true);
			}
		} catch (java.lang.Exception e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
		if (!RegisterActivity.cancelled && generation == RegisterActivity.requestGeneration){
			if (this.handler != null) {
				Message message = new Message();
				message.what = 0;
				this.handler.sendMessage(message);
		}}
	}
}
