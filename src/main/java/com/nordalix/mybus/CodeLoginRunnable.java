package com.nordalix.mybus;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.nordalix.mybus.account.UserAccount;
import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.defines.SettingsStore;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class CodeLoginRunnable implements Runnable {
	private final String phone;
	private final String code;
	private final Handler handler;
	private final Context context;

	CodeLoginRunnable(String phone, String code,
			Handler handler, Context context) {
		this.phone = phone;
		this.code = code;
		this.handler = handler;
		this.context = context;
	}

	@Override
	public void run() {
		int generation = RegisterActivity.requestGeneration;
		try {
			URL url = new URL(AppConfig.codeLoginUrl);
			HttpURLConnection connection = null;
			InputStream in = null;
			BufferedReader reader = null;
			BufferedWriter writer = null;
			try {
			connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			writer = new BufferedWriter(
					new OutputStreamWriter(
							connection.getOutputStream(), "UTF-8"));

			StringBuilder content = new StringBuilder();
			content.append("mobile=");
			content.append(this.phone);
			content.append("&code=");
			content.append(this.code);
			content.append("&format=xml");
			content.append("&target=codelogin");
			writer.write(content.toString());
			writer.flush();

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

						DocumentBuilderFactory factory = DocumentBuilderFactory
								.newInstance();
						factory.setExpandEntityReferences(false);
						InputStream inputStream2 = new ByteArrayInputStream(
								value.getBytes("UTF-8"));

						DocumentBuilder builder = factory
								.newDocumentBuilder();
						Document dom = builder.parse(inputStream2);

						Element root = dom.getDocumentElement();

						Node elMessage = root
								.getElementsByTagName("code").item(0)
								.getFirstChild();
						String codeMessage = elMessage.getNodeValue();

						Message message = new Message();
						if (codeMessage.equals("1001")) {
							try {
								elMessage = root.getElementsByTagName(
										"sessionid").item(0).getFirstChild();
								RegisterActivity.sessionId = elMessage.getNodeValue();
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								elMessage = root.getElementsByTagName(
										"username").item(0).getFirstChild();
								RegisterActivity.userName = elMessage.getNodeValue();
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								elMessage = root.getElementsByTagName("sex")
										.item(0).getFirstChild();
								RegisterActivity.sex = elMessage.getNodeValue();
							} catch (Exception e) {
								RegisterActivity.sex = "1";
								e.printStackTrace();
							}
							elMessage = root.getElementsByTagName("mobile")
									.item(0).getFirstChild();
							RegisterActivity.phoneNumber = elMessage.getNodeValue();

							if (RegisterActivity.userName.equals("")) {
								RegisterActivity.userName = AppConfig
										.maskText(RegisterActivity.phoneNumber, 4, "*");
							}
							if (RegisterActivity.sex.equals("")) {
								RegisterActivity.sex = "1";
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
								UserAccount.sessionId = RegisterActivity.sessionId == null ? ""
										: RegisterActivity.sessionId;

								SettingsStore.save(context);
								Log.i("MyBus", "成功进行了一次自动登录");
							}
						} else {
							if (this.handler != null) {
								elMessage = root.getElementsByTagName("detail")
										.item(0).getFirstChild();
								String detail = elMessage.getNodeValue();

								message.what = 2;
								message.obj = detail;
								this.handler.sendMessage(message);
								return;
							}
						}

						break;
					}
				} while (true);
			}
			} finally {
				if (writer != null) {
					try {
						writer.close();
					} catch (java.io.IOException e) {
						e.printStackTrace();
					}
				}
				try {
					if (reader != null) {
						reader.close();
					} else if (in != null) {
						in.close();
					}
				} catch (java.io.IOException e) {
					e.printStackTrace();
				}
				if (connection != null) {
					connection.disconnect();
				}
			}
		} catch (java.lang.Exception e) {
			e.printStackTrace();
		}
		if (!RegisterActivity.cancelled && generation == RegisterActivity.requestGeneration){
			if (this.handler != null) {
				Message message = new Message();
				message.what = 0;
				this.handler.sendMessage(message);
		}}
	}
}
