/*
 * Opens the unpaid-order screen for the tapped order. It stores the order at this position of the
 * activity's orders list in a shared static field, then starts that activity.
 */
package com.nordalix.mybus.custombus;

import android.content.Intent;
import android.view.View;

class OrderItemClickListener implements View.OnClickListener
{
	final OrderActivityCustomBusNew.OrderListAdapter adapter;
	
	private final int position;
	
	OrderItemClickListener(OrderActivityCustomBusNew.OrderListAdapter mAdapter, int mPosition)
	{
		this.adapter = mAdapter;
		this.position = mPosition;
	}

	@Override
	public void onClick(View v)
	{
		CommomFunctionsForCustombus.orderInfoEntityCustomBusNew = new OrderInfoEntityCustomBusNew();
		// The shared field refers to the list's own entry, so changes made through it are also
		// seen in the orders list.
		CommomFunctionsForCustombus.orderInfoEntityCustomBusNew = adapter.activity.orders.get(position);
		Intent intent = new Intent(adapter.activity, UnPayActivityCustomBusNew.class);
		adapter.activity.startActivity(intent);
	}
}
