/*
 * Opens the order history screen. The intent is built from the activity's context field and
 * started from the activity.
 */
package com.nordalix.mybus.custombus;

import android.content.Intent;
import android.view.View;

class OrderHistoryClickListener implements View.OnClickListener
{
	final OrderActivityCustomBusNew activity;
	
	OrderHistoryClickListener(OrderActivityCustomBusNew activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(activity.context, OrderHistoryActivityCustomBusNew.class);
		activity.startActivity(intent);
	}

}
