package com.nordalix.mybus;

import android.content.Context;
import android.content.Intent;

import com.nordalix.mybus.defines.BaseActivity;

/**
 * Real-time arrivals of a line and direction at one stop. So far only how the line search opens
 * it: the line, its direction, the stop, the stop's number on the line and the line's label.
 */
public class RTimeActivity extends BaseActivity {

	public static void start(Context context, String route, String direction, String station, String stationNo, String label) {
		context.startActivity(new Intent(context, RTimeActivity.class).putExtra("RouteName", route).putExtra("Direction", direction)
				.putExtra("StationName", station).putExtra("StationNo", stationNo).putExtra("Label", label));
	}
}
