/*
 * Opens the station info screen for the tapped list entry. It stores the entry at this position of
 * the activity's car number list in a shared static field, then starts the station info activity.
 */
package com.nordalix.mybus.custombus;

import android.content.Intent;
import android.view.View;

class CarNumberItemClickListener implements View.OnClickListener
{
	final CarNumberListActivityCustomBusNew.CarNumberAdapter adapter;
	
	private final int position;
	
	CarNumberItemClickListener(CarNumberListActivityCustomBusNew.CarNumberAdapter mAdapter, int mPosition)
	{
		this.adapter = mAdapter;
		// The position is fixed when the listener is created, so it has to match the entry's index
		// in customBusNewCarNumberList.
		this.position = mPosition;
	}

	@Override
	public void onClick(View v)
	{
		CommomFunctionsForCustombus.carNumberEntityCustomBusNew = adapter.activity.customBusNewCarNumberList.get(position);
		Intent intent = new Intent(adapter.activity, StationInfoListActivityCustomBusNew.class);
		adapter.activity.startActivity(intent);
	}
}
