package com.nordalix.mybus.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Usage statistics: counts each named event and each click on an item (its id, kind and source)
 * on the phone. The code names no statistics server, so nothing is sent.
 */
public class EventLogger {
	static final String PREFS = "mybus_events";

	public void logEvent(Context context, String event) {
		count(context, "Event_" + event);
	}

	public void uploadClick(Context context, int id, int kind, String source) {
		count(context, "Click_" + kind + "_" + id + "_" + source);
	}

	private static void count(Context context, String key) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).commit();
	}
}
