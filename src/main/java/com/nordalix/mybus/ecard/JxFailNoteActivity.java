package com.nordalix.mybus.ecard;

import android.os.Bundle;

import com.nordalix.mybus.R;
import com.nordalix.mybus.account.UserAccount;
import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.defines.BaseActivity;

import java.io.BufferedInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 本机卡的未到账清单：服务器上该卡（cardid）已扣款、尚未写入卡中的订单。
 */
public class JxFailNoteActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.ecard_activity_notes);
		super.onCreate(savedInstanceState);
		final String url = AppConfig.serverUrl + "/api?optype=04&mobile=" + UserAccount.phone + "&cardid="
				+ getIntent().getStringExtra("cardid");
		displayWaitingDialog(false, getString(R.string.is_reading_data));
		new Thread() {
			public void run() {
				final List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setConnectTimeout(15 * 1000);
					connection.setReadTimeout(15 * 1000);
					JSONArray orders = new JSONObject(JxECardMainActivity.readStream(new BufferedInputStream(
							connection.getInputStream()))).getJSONArray("orders");
					connection.disconnect();
					for (int i = 0; i < orders.length(); i++) {
						JSONObject order = orders.getJSONObject(i);
						rows.add(JxNotesActivity.row((i + 1) + "：", order.getString("createdate"),
								String.format("%.2f", order.getInt("cost") / 100d), order.getString("orderid")));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				runOnUiThread(new Runnable() {
					public void run() {
						closeWaitingDialog();
						JxNotesActivity.showRows(JxFailNoteActivity.this, rows);
					}
				});
			}
		}.start();
	}
}
