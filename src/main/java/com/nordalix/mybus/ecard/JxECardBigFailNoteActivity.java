package com.nordalix.mybus.ecard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nordalix.mybus.R;
import com.nordalix.mybus.account.UserAccount;
import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.defines.BaseActivity;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * 外部卡的未到账清单：意图即卡片的意图。列出服务器上该卡已扣款、未写入卡中的订单，逐笔向服务器申请 MAC2 写卡
 * （FailNoteHandler），未成功的订单可按行重试（FailNoteRetryListener）。
 */
public class JxECardBigFailNoteActivity extends BaseActivity {
	static final List<FailNoteOrderRecord> orders = new ArrayList<FailNoteOrderRecord>();
	static BaseAdapter adapter;
	static JxECardBigFailNoteActivity context;
	static HttpURLConnection connection;
	static String result, mac2, reqTime, posSeq, orderId, requestUrl;
	Handler handler = new FailNoteHandler(this);
	Intent intent;
	int orderIndex, retryCount, maxRetry = 2;
	String failMessage = "";

	/** 一行订单，其重试按钮重新写这一笔 */
	class FailNoteRowHolder {
		final JxECardBigFailNoteActivity activity = JxECardBigFailNoteActivity.this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.ecard_activity_notes);
		super.onCreate(savedInstanceState);
		context = this;
		intent = getIntent();
		orders.clear();
		adapter = new OrderAdapter();
		((ListView) findViewById(R.id.listview_note)).setAdapter(adapter);
		EcardCardUtil.readCardNumber(intent);
		displayWaitingDialog(false, getString(R.string.is_reading_data));
		fetch(AppConfig.serverUrl + "/api?optype=04&mobile=" + UserAccount.phone + "&cardid="
				+ EcardCardUtil.cardInfo.getCardId(), "2");
	}

	/** type "1" 申请 MAC2，"2" 查询未到账订单 */
	void fetch(String url, String type) {
		new FailNoteFetchThread(this, url, type).start();
	}

	static void sendReport(String url, String type) {
		new HePayConnectThread(url).start();
	}

	/** 各行取自 orders 在 notifyDataSetChanged 时的内容 */
	private class OrderAdapter extends BaseAdapter {
		private List<FailNoteOrderRecord> rows = new ArrayList<FailNoteOrderRecord>();

		@Override
		public void notifyDataSetChanged() {
			rows = new ArrayList<FailNoteOrderRecord>(orders);
			super.notifyDataSetChanged();
		}

		public int getCount() {
			return rows.size();
		}

		public Object getItem(int position) {
			return rows.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.jx_failnote_item, parent, false);
			FailNoteOrderRecord order = rows.get(position);
			((TextView) v.findViewById(R.id.tv_no)).setText((position + 1) + "：");
			((TextView) v.findViewById(R.id.tv_type)).setText(order.getCreateDate());
			((TextView) v.findViewById(R.id.tv_money)).setText(String.format("%.2f", Integer.parseInt(order.getCost()) / 100d));
			((TextView) v.findViewById(R.id.tv_time)).setText(order.getOrderId());
			v.findViewById(R.id.btn_retry).setOnClickListener(new FailNoteRetryListener(new FailNoteRowHolder(), position));
			return v;
		}
	}
}
