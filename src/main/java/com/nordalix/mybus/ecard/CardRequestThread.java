package com.nordalix.mybus.ecard;

import android.content.Intent;

import java.io.BufferedInputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 本机卡的服务器请求：what 1 查询该卡未完成的订单，2 查询是否已报名活动，3 报名活动。
 */
class CardRequestThread extends Thread {
	final JxECardMainActivity activity;
	private final String urlString;
	private final int what;

	CardRequestThread(JxECardMainActivity activity, String urlString, int what) {
		this.activity = activity;
		this.urlString = urlString;
		this.what = what;
	}

	@Override
	public void run() {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(urlString).openConnection();
			connection.setConnectTimeout(15 * 1000);
			connection.setReadTimeout(15 * 1000);
			JSONObject reply = new JSONObject(JxECardMainActivity.readStream(new BufferedInputStream(connection.getInputStream())));
			if (what == 1) {
				JSONArray orders = reply.getJSONArray("orders");
				// 自动查询（needRefresh）只提示有未完成订单；按钮查询时，有订单则打开未到账清单
				if (orders.length() == 0) {
					if (!activity.needRefresh)
						activity.handler.sendEmptyMessage(activity.rechargeMode == 2 ? 10 : 1);
				} else if (activity.needRefresh) {
					activity.handler.sendEmptyMessage(12);
				} else {
					Intent intent = new Intent(activity, JxFailNoteActivity.class);
					intent.putExtra("cardid", JxECardMainActivity.cardInfo.getCardNo());
					activity.startActivity(intent);
					activity.handler.sendEmptyMessage(7);
				}
			} else {
				activity.lastMessage = reply.optString("msg");
				if (what == 2)
					activity.pending = "1".equals(reply.optString("enrolled"));
				activity.handler.sendEmptyMessage(what == 2 ? 9 : 8);
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(6);
		} finally {
			if (connection != null)
				connection.disconnect();
		}
	}
}
