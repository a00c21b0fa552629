/*
 * Lets the user pick entries from a string array passed in the launching Intent and send them as
 * one comma-joined list in a refund request. onCreate reads the extras and sizes checkedItem to
 * match data. Tapping a row or the select-all image flips flags in checkedItem and swaps check
 * icons, and each row's check ImageView carries its state as a Boolean tag. The confirm button
 * builds the list in datas, then refundTicket posts it through the inherited ajax helper, which
 * reports back to refundTicketCallBack. On success the screen closes, and when every entry was
 * refunded it also finishes the paying screen and opens the order list.
 */
package com.nordalix.mybus.custombus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.callback.AjaxStatus;
import com.nordalix.mybus.R;

public class OrderRefundActivityCustomBusNew extends BaseActivityCustomBusNew
		implements View.OnClickListener,
		android.widget.AdapterView.OnItemClickListener,
		CompoundButton.OnCheckedChangeListener {

	private ImageView checkAll;
	private String[] names = { "Item0", "Item1", "Item2", "Item3", "Item4",
			"Item5", "Item6", "Item7", "Item8" };
	private Button btn_sure, btn_cancle;
	private ListView lv_listviw;
	private boolean[] checkedItem;
	private TextView tv_check_promt;
	private Context context;
	public static final String DATA_INFO = "data_info";
	public static final String COUNT_FREE = "cout_free";
	public static final String ORDER_ID = "order_id";
	public static final String REFUND_PRICE = "refund_price";
	public static final String TICKET_PRICE = "ticket_price";
	public String[] data;
	/**
	 * Comma-separated selected entries, rebuilt by getCheckedItems before each request and read
	 * again by the callback to count how many were refunded.
	 */
	private StringBuffer datas = new StringBuffer();
	/**
	 * Current select-all state, flipped on each tap of checkAll and passed to cheickIntems.
	 */
	private boolean isCheick = false;
	private double ticketPrice,countFree,refundPrice;
	public String orderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderrefund_custombusnew);
		context = this;
		data = getIntent().getStringArrayExtra(DATA_INFO);
		orderId = getIntent().getStringExtra(ORDER_ID);
		ticketPrice = getIntent().getDoubleExtra(TICKET_PRICE, 0);
		countFree = getIntent().getDoubleExtra(COUNT_FREE, 0);
		refundPrice = getIntent().getDoubleExtra(REFUND_PRICE, 0);
		// checkedItem shares its indexes with data and the adapter rows, so data must be non-null
		// here or this line throws.
		checkedItem = new boolean[data.length];
		initUI();
	}

	private void initUI() {
		tv_check_promt = (TextView) findViewById(R.id.tv_check_promt);
		checkAll = (ImageView) findViewById(R.id.chk_selectall);
		lv_listviw = (ListView) findViewById(R.id.lv_listview);
		btn_cancle = (Button) findViewById(R.id.btn_cancle);
		btn_sure = (Button) findViewById(R.id.btn_sure);

		lv_listviw.setAdapter(new RefundTicketAdapter());
		lv_listviw.setOnItemClickListener(this);
		checkAll.setOnClickListener(this);
		btn_cancle.setOnClickListener(this);
		btn_sure.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chk_selectall:
			if (isCheick == true) {
				isCheick = false;
			} else {
				isCheick = true;
			}
			cheickIntems(isCheick);
			break;
		case R.id.btn_sure:
			getCheckedItems();
			break;
		case R.id.btn_cancle:
			finish();
			break;
		}
	}

	/**
	 * Fetches each row through the adapter's getView, which returns the cached view for that
	 * position or creates and caches it, so the icon and tag set here are the ones the list shows.
	 * The tag is set to b so that a later onItemClick reads the new state.
	 */
	private void cheickIntems(Boolean b) {

		int count = lv_listviw.getAdapter().getCount();
		if (b == true) {
			tv_check_promt.setText("全不选");
			checkAll.setImageDrawable(getResources().getDrawable(
					R.drawable.menu_ic_xuanzhe1));
			if (count > 0) {
				for (int i = 0; i < count; i++) {
					View v = lv_listviw.getAdapter().getView(i, null, null);
					ImageView checkOne = (ImageView) v.findViewById(R.id.chk_selectone);
					checkOne.setImageDrawable(getResources().getDrawable(
							R.drawable.menu_ic_xuanzhe));
					checkOne.setTag(b);
					checkedItem[i] = true;
				}
			}
		} else {
			tv_check_promt.setText("全选");
			checkAll.setImageDrawable(getResources().getDrawable(
					R.drawable.menu_ic_weixuan1));
			if (count > 0) {
				for (int i = 0; i < count; i++) {
					View v = lv_listviw.getAdapter().getView(i, null, null);
					ImageView checkOne = (ImageView) v.findViewById(R.id.chk_selectone);
					checkOne.setImageDrawable(getResources().getDrawable(
							R.drawable.menu_ic_weixuan));
					checkedItem[i] = false;
					checkOne.setTag(b);
				}
			}
		}

	}

	/**
	 * Keeps one inflated row per position in viewCache and ignores convertView, so a row keeps its
	 * check icon and Boolean tag when it scrolls out and back.
	 */
	class RefundTicketAdapter extends BaseAdapter {
		SparseArray<View> viewCache = new SparseArray<View>();
		private LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		public RefundTicketAdapter() {

		}

		public int getCount() {
			return data.length;
		}

		public Object getItem(int position) {
			return data[position];
		}

		public long getItemId(int position) {
			return position;
		}

		public View getCachedView(int position) {
			return viewCache.get(position);
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			View view = null;
			RefundItemHolder itemHolder;
			if (viewCache.get(position) == null) {

				view = inflater.inflate(R.layout.item_orderrefund_custombusnew,
						null);
				itemHolder = new RefundItemHolder();
				itemHolder.nameView = (TextView) view
						.findViewById(R.id.contact_name);
				itemHolder.checkView = (ImageView) view
						.findViewById(R.id.chk_selectone);
				// New rows start unchecked, and onItemClick casts this tag to Boolean, so it must
				// be set before any click.
				itemHolder.checkView.setTag(false);
				viewCache.put(position, view);
				if (data != null && data.length > 0) {
					String name = data[position];
					itemHolder.nameView.setText(name);
				}
				view.setTag(itemHolder);
			} else {
				// A cached row is returned as is, so its name and check state are not reset.
				view = viewCache.get(position);
				itemHolder = (RefundItemHolder) view.getTag();
			}
			return view;

		}

		private class RefundItemHolder {
			public TextView nameView;
			public ImageView checkView;
		}

	}

	/**
	 * 申请退票
	 */
	public void refundTicket() {
		displayWaitingDialog(true,getResources().getString(R.string.is_reading_data));
		String url = CommomFunctionsForCustombus.SERVICE_ADDRESS;
		paramInit();
		params.put("cmd", CommomFunctionsForCustombus.REFUNDTICKETACTION);
		params.put("dateList", datas);
		params.put("orderId", orderId);
		// The callback is named by a string, so renaming refundTicketCallBack means changing this
		// argument too.
		ajax(url, params, GeneralParam_Custombus.class, context,
				"refundTicketCallBack");
	}

	public void refundTicketCallBack(String url, GeneralParam_Custombus result,
			AjaxStatus status) {
		closeWaitingDialog();
		// Only a non-null result with status 1 counts as success.
		if (result != null && result.getStatus() == 1) {
			// Counts refunded entries from datas. Example: data {A,B} with both checked gives
			// "A,B", two parts, equal to data.length, so the whole order was refunded.
			String[] free = datas.toString().split(",");
			int lenght = free.length;
			double cout_free = lenght * (0 - ticketPrice*countFree);
			Toast.makeText(context, result.getDesc(), Toast.LENGTH_SHORT)
					.show();
			// When every entry was refunded, the paying screen is closed through its static
			// instance and the order list is opened before this screen finishes.
			if(lenght == data.length){
			OrderPayingActivityCustomBusNew.instance.finish();
			startActivity(new Intent(context, OrderActivityCustomBusNew.class));
			}
			finish();
		} else {
			// Shows the server's description, or a fixed failure text when no result came back.
			Toast.makeText(context, result == null ? "退票失败" : result.getDesc(), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ImageView checkOne = (ImageView) view.findViewById(R.id.chk_selectone);
		// The tag holds the row's current checked state; the icon, the tag and
		// checkedItem[position] are all flipped together so they stay in step.
		if ((Boolean) checkOne.getTag()) {
			checkOne.setImageDrawable(getResources().getDrawable(
					R.drawable.menu_ic_weixuan));

			checkedItem[position] = false;
			checkOne.setTag(false);
		} else {

			checkOne.setImageDrawable(getResources().getDrawable(
					R.drawable.menu_ic_xuanzhe));
			checkedItem[position] = true;
			checkOne.setTag(true);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

	}

	/**
	 * Joins checked entries in index order. Example: data {A,B,C} with flags {true,false,true}
	 * builds "A,C,", and the trailing comma is removed to give "A,C". With nothing checked, a
	 * toast is shown and no request is sent.
	 */
	public void getCheckedItems() {
		boolean b = false;
		datas = new StringBuffer();
		for (int i = 0; i < checkedItem.length; i++) {
			if (checkedItem[i]) {

				datas.append(data[i]).append(",");
				b = true;
			}
		}
		if (b) {
			datas.deleteCharAt(datas.length() - 1);// 删除最后一个“,”符号
			refundTicket();
		} else {
			Toast.makeText(context, "未选择退票日期", Toast.LENGTH_LONG).show();
		}
	}

}
