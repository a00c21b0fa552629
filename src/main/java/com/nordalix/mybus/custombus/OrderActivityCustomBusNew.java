package com.nordalix.mybus.custombus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.callback.AjaxStatus;
import com.nordalix.mybus.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单（105）：未支付的进入支付，其余进入订单详情；点乘车日期看日历。
 */
public class OrderActivityCustomBusNew extends BaseActivityCustomBusNew {
	private static final String[] STATUS = { "未支付", "有效", "已退款", "已过期" };
	Context context;
	List<OrderInfoEntityCustomBusNew> orders = new ArrayList<OrderInfoEntityCustomBusNew>();
	private ListView lv_listview;
	private TextView tv_nodata;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_custombusnew);
		context = this;
		lv_listview = (ListView) findViewById(R.id.lv_listview);
		tv_nodata = (TextView) findViewById(R.id.tv_nodata);
		findViewById(R.id.btn_next).setOnClickListener(new OrderHistoryClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		getOrderList();
	}

	/** "1" 为历史订单（已退款、已过期） */
	String isHistory() {
		return "0";
	}

	private void getOrderList() {
		displayWaitingDialog(true, getResources().getString(R.string.is_reading_data));
		paramInit();
		params.put("cmd", CommomFunctionsForCustombus.GETORDERLISTACTION);
		params.put("cityCode", CommomFunctionsForCustombus.getCityCode());
		params.put("phone", CommomFunctionsForCustombus.getPhone());
		params.put("isHistory", isHistory());
		ajax(CommomFunctionsForCustombus.SERVICE_ADDRESS, params, OrderInfoListEntityCustomBusNew.class, this, "getOrderListCallBack");
	}

	public void getOrderListCallBack(String url, OrderInfoListEntityCustomBusNew result, AjaxStatus status) {
		closeWaitingDialog();
		if (result == null || result.getStatus() != 1) {
			Toast.makeText(this, result == null ? "获取失败" : result.getDesc(), Toast.LENGTH_LONG).show();
			return;
		}
		orders = result.getData();
		tv_nodata.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
		lv_listview.setAdapter(new OrderListAdapter());
	}

	class OrderListAdapter extends BaseAdapter {
		final OrderActivityCustomBusNew activity = OrderActivityCustomBusNew.this;

		public int getCount() {
			return orders.size();
		}

		public Object getItem(int position) {
			return orders.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = LayoutInflater.from(context).inflate(R.layout.item_order_custombusnew, null);
			final OrderInfoEntityCustomBusNew order = orders.get(position);
			((TextView) convertView.findViewById(R.id.tv_classesname)).setText(order.getClassesName());
			((TextView) convertView.findViewById(R.id.tv_startstation)).setText(order.getStartStation());
			((TextView) convertView.findViewById(R.id.tv_endstation)).setText(order.getEndStation());
			((TextView) convertView.findViewById(R.id.tv_ticket_price)).setText(new DecimalFormat("0.00").format(order.getTotalPrice()) + "元");
			((TextView) convertView.findViewById(R.id.tv_type)).setText(STATUS[order.getOrderStatus()]);
			TextView rideDate = (TextView) convertView.findViewById(R.id.tv_ride_date);
			rideDate.setText(order.getRideDate());
			rideDate.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					startActivity(new Intent(context, OrderRideDateActivityCustomBusNew.class)
							.putExtra(OrderRideDateActivityCustomBusNew.DATEEXTRA, order.getRideDate().split(",")));
				}
			});
			if (order.getOrderStatus() == 0)
				convertView.setOnClickListener(new OrderItemClickListener(this, position));
			else
				convertView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						startActivity(new Intent(context, OrderPayingActivityCustomBusNew.class)
								.putExtra(OrderPayingActivityCustomBusNew.ORDER_ID, order.getOrderId())
								.putExtra(OrderPayingActivityCustomBusNew.ORDER_STATUS, String.valueOf(order.getOrderStatus())));
					}
				});
			return convertView;
		}
	}
}
