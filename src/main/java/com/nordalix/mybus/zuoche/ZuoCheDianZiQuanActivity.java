/*
 * Shows the vouchers offered for one bus line. onCreate builds a list request from the city code
 * and the line name extra, then starts it on CouponRequestThread behind a waiting dialog.
 * parseCouponList and parseResult turn the JSON replies into couponList or resultDesc and signal
 * uiHandler with a numeric code. CouponAdapter draws the list and fetches missing pictures through
 * ImageDownloadTask, with dataHandler as the receiver. Dialogs built with DialogHelper handle
 * claiming a voucher, retrying a failed load and leaving the screen, and each hands its buttons to
 * a separate listener class.
 */
package com.nordalix.mybus.zuoche;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.DialogHelper;
import com.nordalix.mybus.utils.ImageDownloadTask;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ZuoCheDianZiQuanActivity extends BaseActivity {

	public static String serverUrl = "http://vouchers.example:1500";

	ListView listView;
	CouponAdapter adapter;
	List<CouponItem> couponList;

	HttpURLConnection connection;
	/**
	 * Line used when the intent carries no extras.
	 */
	String lineName = "3";
	String resultDesc = "";

	private Handler dataHandler = new DataResponseHandler(this);
	Handler uiHandler = new UiMessageHandler(this);

	/**
	 * Binds couponList to the rows. getItem and getItemId return placeholders, and clicks are
	 * routed by position through CouponClickListener.
	 */
	class CouponAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			return couponList.size();
		}

		@Override
		public Object getItem(int position) {

			return null;
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			LayoutInflater la = LayoutInflater.from(ZuoCheDianZiQuanActivity.this);
			// Rows are recycled, so every field and the image are reset below, and the image is
			// cleared when no cached bitmap exists.
			if (convertView == null) {
				convertView = la
						.inflate(R.layout.zuochedianziquan_item, null);
			}

			Bitmap bitmap = AppConfig
					.getCachedBitmap(couponList.get(position).getUrl());
			if (bitmap != null) {
				ImageView img = (ImageView) convertView
						.findViewById(R.id.img_dianziquan);
				img.setImageBitmap(bitmap);
			} else {
				((ImageView) convertView.findViewById(R.id.img_dianziquan))
						.setImageBitmap(null);
				String url = couponList.get(position).getUrl();

				// Every call that finds no cached bitmap starts its own download thread, which
				// posts the bitmap to dataHandler.
				new Thread(new ImageDownloadTask(url, dataHandler)).start();

			}

			TextView itemname = (TextView) convertView
					.findViewById(R.id.tv_dianziquanname);
			TextView startTime = (TextView) convertView
					.findViewById(R.id.tv_stvaltime);
			TextView endTime = (TextView) convertView
					.findViewById(R.id.tv_endvaltime);
			itemname.setText(couponList.get(position).getName());
			startTime.setText("开始时间：" + couponList.get(position).getStartTime());
			endTime.setText("结束时间：" + couponList.get(position).getEndTime());
			convertView.setOnClickListener(new CouponClickListener(this,
					position));

			return convertView;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.zuochedianziquan_activity);
		listView = (ListView) findViewById(R.id.dianizquan_listview);

		// 获取数据
		couponList = new ArrayList<CouponItem>();

		try {
			Bundle b = getIntent().getExtras();
			if (b != null) {
				lineName = b.getString("line_name");
			}
		} catch (Exception e) {

		}

		// The line name is URL-encoded so that spaces or Chinese characters survive in the query
		// string.
		String surl = "";
		try {
			surl = serverUrl + "/Vouchers/DJQListAction?citycode="
					+ AppConfig.cityCode + "&line_name="
					+ URLEncoder.encode(lineName, "utf-8");
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		}

		requestCoupons(surl, "1");

		// 显示等待对话框
		displayWaitingDialog(false, getResources().getString(R.string.is_reading_data));
	}

	/**
	 * Asks whether to claim the voucher at the given list position and passes that position to
	 * ReceiveConfirmListener.
	 */
	void showReceiveDialog(final int position) {
		new DialogHelper.DialogBuilder(ZuoCheDianZiQuanActivity.this)
				.setTitle("提示")
				.setMessage("是否领取"
						+ getResources().getString(R.string.daijinquan)
						+ "？")
				.setPositiveButton("确定",
						new ReceiveConfirmListener(
								this,position)).setNegativeButton(
						"取消",
						new ReceiveCancelListener(this))
				.create().show();
	}

	/**
	 * Offers to repeat the failed voucher request; what retrying does is left to
	 * RetryConfirmListener.
	 */
	final void showRetryDialog() {
		new DialogHelper.DialogBuilder(ZuoCheDianZiQuanActivity.this)
				.setTitle("提示")
				.setMessage("获取"
						+ getResources().getString(R.string.daijinquan)
						+ "失败，是否重新获取？")
				.setPositiveButton("确定",
						new RetryConfirmListener(this)).setNegativeButton("取消",
						new RetryCancelListener(this))
				.create().show();
	}

	public void requestCoupons(String url, String requestTag) {

		new CouponRequestThread(this, url, requestTag).start();
	}

	/**
	 * The \A delimiter matches only at the start of input, so the single token is the whole
	 * stream; an empty stream yields an empty string.
	 */
	static String readStream(InputStream in) {

		Scanner s = new Scanner(in).useDelimiter("\\A");
		return s.hasNext() ? s.next() : "";
	}

	// 解析代金券列表
	void parseCouponList(String jsonString) {

		JSONTokener tokener = new JSONTokener(jsonString);
		try {
			JSONObject obs = new JSONObject(tokener);

			String errString = obs.getString("code");
			// Any code other than "0" sends message 5 and leaves the previous list intact; the
			// list is cleared only after this check passes.
			if (!"0".equals(errString)) {

				uiHandler.sendEmptyMessage(5);
				return;
			}

			couponList.clear();

			JSONObject resultObs = new JSONObject(jsonString);

			JSONArray array = new JSONArray(resultObs.getString("data"));

			// A missing field in any item throws JSONException, which sends message 2 while the
			// items parsed so far stay in couponList.
			for (int i = 0; i < array.length(); i++) {

				JSONObject obItem = array.getJSONObject(i);
				JSONTokener token2 = new JSONTokener(obItem.toString());
				JSONObject obs2 = (JSONObject) token2.nextValue();

				CouponItem item = new CouponItem();

				item.setName(obs2.getString("djq_name"));
				item.setLineName(obs2.getString("line_name"));
				item.setProductId(obs2.getString("prd_id"));
				item.setEndTime(obs2.getString("end_time"));
				item.setStartTime(obs2.getString("start_time"));
				item.setUrl(obs2.getString("url"));
				item.setType(obs2.getString("type"));

				couponList.add(item);

			}

			uiHandler.sendEmptyMessage(1);
		} catch (JSONException e) {
            uiHandler.sendEmptyMessage(2);
			e.printStackTrace();
		}
	}

	// 解析提交结果
	void parseResult(String jsonString) {

		JSONTokener tokener = new JSONTokener(jsonString);
		try {
			JSONObject obs1 = (JSONObject) tokener.nextValue();
			String errString = obs1.getString("code");
			// desc is read before the code is checked, so it is set for both outcome messages 3
			// and 4; a missing field sends message 2 instead.
			resultDesc = obs1.getString("desc");

			if ("0".equals(errString)) {

				uiHandler.sendEmptyMessage(3);
			} else {
                uiHandler.sendEmptyMessage(4);
			}
		} catch (Exception e) {
            uiHandler.sendEmptyMessage(2);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent ev) {

		boolean result = false;

		// The back key is consumed and shows the abandon dialog instead of the default finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showAbandonDialog();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, ev);
		}
		return result;
	}

	private void showAbandonDialog() {
		new DialogHelper.DialogBuilder(ZuoCheDianZiQuanActivity.this)
				.setTitle("提示")
				.setMessage("您尚未领取"
						+ getResources().getString(R.string.daijinquan)
						+ "，是否放弃？")
				.setPositiveButton("放弃",
						new AbandonConfirmListener(this))
				.setNegativeButton("取消",
						new AbandonCancelListener(this))
				.create().show();
	}

}
