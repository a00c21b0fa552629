/*
 * Queries a card's unfinished orders on a background thread and, for orderType 1, picks the next
 * step from how many entries "orders" holds. Results go to the activity handler as codes that
 * MainMessageHandler turns into UI. An empty list while the card is not ready leads to recharge
 * (1) or a nothing-pending notice (10). A non-empty list sends 12 or opens the failed-order
 * screen. Network and parse failures send 6.
 */
package com.nordalix.mybus.ecard;

import android.content.Intent;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

//查询未完成订单的线程类
class OrderListThread extends Thread {
	final JxECardBigMainActivity activity;
	private final String urlString;
	private final int orderType;

	OrderListThread(JxECardBigMainActivity activity, String urlString, int orderType) {
		this.activity = activity;
		this.urlString = urlString;
		this.orderType = orderType;
	}

	@Override
	public void run() {
		try {
			URL url = new URL(urlString);
			// The connection is kept in the activity field, and the finally block disconnects it
			// through that field; connect and read each time out after 15 seconds.
			activity.connection = (HttpURLConnection) url.openConnection();
			activity.connection.setConnectTimeout(15 * 1000);
			activity.connection.setReadTimeout(15 * 1000);
			BufferedInputStream is = new BufferedInputStream(
					activity.connection.getInputStream());
			String jsonStr = JxECardBigMainActivity.readStream(is);
			Log.i("MyBus", "url" + jsonStr);
			JSONTokener jsonParser = new JSONTokener(jsonStr);
			if (1 == orderType) {
				try {
					JSONObject jj2 = new JSONObject(jsonStr);
					JSONArray orderArr = jj2.getJSONArray("orders");
					// Each entry must hold every key read below; a missing one throws
					// JSONException and ends in message 6.
					for (int i = 0; i < orderArr.length(); i++) {
						FailNoteOrderRecord record = new FailNoteOrderRecord();
						JSONObject job = orderArr.getJSONObject(i);
						jsonParser = new JSONTokener(job.toString());
						JSONObject jj = (JSONObject) jsonParser.nextValue();
						String recharged = jj.getString("recharged");
						String createDate = jj.getString("createdate");
						String orderId = jj.getString("orderid");
						String cost = jj.getString("cost");
						record.setCardId(jj.getString("cardid"));
						record.setCost(cost);
						record.setCreateDate(createDate);
						record.setOrderId(orderId);
						record.setRecharged(recharged);
					}
					if (orderArr.length() == 0) {
						if (!activity.cardReady) {
							// With chargeAction 2 an empty list sends 10 and returns. Any other
							// action sends 1, which leads MainMessageHandler to validate the
							// amount and show the charge confirmation.
							if (activity.chargeAction == 2) {
								activity.handler.sendEmptyMessage(10);
								return;
							} else {
								activity.handler.sendEmptyMessage(1);
							}
						}
					} else {
						if (activity.cardReady) {
							activity.handler.sendEmptyMessage(12);
						} else {
							Intent intent;
							// currentIntent is reused so its extras reach the failed-order screen;
							// if setClass throws, for example because currentIntent is null, a
							// fresh intent is used instead.
							try {
								intent = activity.currentIntent;
								intent.setClass(
										activity,
										JxECardBigFailNoteActivity.class);
							} catch (Exception e) {
								e.printStackTrace();
								intent = new Intent(activity, JxECardBigFailNoteActivity.class);
							}
							activity.startActivity(intent);
							// Message 7 follows the screen change and shows the notice about the
							// earlier unfinished recharge.
							activity.handler.sendEmptyMessage(7);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					activity.handler.sendEmptyMessage(6);
				}
			}
		} catch (MalformedURLException e1) {
			activity.handler.sendEmptyMessage(6);
			e1.printStackTrace();
		} catch (IOException e) {
			activity.handler.sendEmptyMessage(6);
			e.printStackTrace();
		} finally {
			activity.connection.disconnect();
		}

	}
}
