/*
 * Opens StationsResultActivity for one row of the station list. It fills a BusLineQueryParam with
 * the shared route's class name, query type "1" and the station name at stationIndex, then passes
 * it serialized under the BusLineQueryParam extra.
 */
package com.nordalix.mybus.custombus;

import android.content.Intent;
import android.view.View;

import com.nordalix.mybus.StationsResultActivity;
import com.nordalix.mybus.defines.BusLineQueryParam;

class StationResultClickListener implements android.view.View.OnClickListener {
	final com.nordalix.mybus.custombus.StationInfoListActivityCustomBusNew.StationInfoListAdapter owner;
	/**
	 * The row's position in the activity's station list, fixed when the listener is created.
	 */
	private final int stationIndex;

	StationResultClickListener(com.nordalix.mybus.custombus.StationInfoListActivityCustomBusNew.StationInfoListAdapter adapter, int stationIndex) {
		owner = adapter;
		this.stationIndex = stationIndex;
	}

	public void onClick(View view) {

		// Any exception thrown while building or starting the intent is swallowed, so the click
		// then has no visible effect.
		try {
			BusLineQueryParam checkRouteQueryParam = new BusLineQueryParam();
			checkRouteQueryParam
					.setRouteName(CommomFunctionsForCustombus.carNumberEntityCustomBusNew
							.getClassesName());
			checkRouteQueryParam.setQueryType("1");
			checkRouteQueryParam
					.setStationName(owner.activity.CustomBusNewStationInfoListEntity
							.get(stationIndex).getStationName());
			Intent intent = new Intent();
			intent.putExtra("BusLineQueryParam", checkRouteQueryParam.toBytes());
			intent.setClass(owner.activity.context,
					StationsResultActivity.class);
			owner.activity.context.startActivity(intent);
		} catch (Exception e) {

		}
	}
}
