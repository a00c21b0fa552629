/*
 * Stores the tapped car number entry in a shared static field, then opens the scanning activity.
 * The entry is taken from the activity's list at the position fixed when the listener was created.
 */
package com.nordalix.mybus.custombus;

import android.content.Intent;
import android.view.View;

class DriverCarNumberClickListener implements View.OnClickListener
{
	final DriverChooseCarNumActivityCustomBusNew.CarNumberAdapter adapter;
	
	private final int position;
	
	DriverCarNumberClickListener(DriverChooseCarNumActivityCustomBusNew.CarNumberAdapter mAdapter, int mPosition)
	{
		this.adapter = mAdapter;
		this.position = mPosition;
	}

	@Override
	public void onClick(View v)
	{
		CommomFunctionsForCustombus.carNumberEntityCustomBusNew = adapter.activity.customBusNewCarNumberList.get(position);
		Intent intent = new Intent(adapter.activity, ScannigMainActivity.class);
		adapter.activity.startActivity(intent);
	}
}
