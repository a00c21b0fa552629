package com.nordalix.mybus;

import android.view.View;
import android.widget.AdapterView;

import com.nordalix.mybus.defines.Route;
import com.nordalix.mybus.utils.MessageUtil;

import java.util.Map;

/** Tells what the clicked row's counts are: the line's registered and running vehicles. */
class RouteItemClickListener implements AdapterView.OnItemClickListener {
	final RouteBusManageActivity activity;

	RouteItemClickListener(RouteBusManageActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Route route = (Route) ((Map<?, ?>) parent.getItemAtPosition(position)).get("RouteBusStatus");
		MessageUtil.showMessage(activity, route.getName() + "路：登记车辆" + route.getRegBusCount() + "辆，运营车辆"
				+ route.getRunBusCount() + "辆");
	}
}
