package com.nordalix.mybus.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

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

	/** Each named event with how often it was logged. */
	public static Map<String, Integer> events(Context context) {
		Map<String, Integer> events = new HashMap<String, Integer>();
		for (Map.Entry<String, ?> entry : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getAll().entrySet())
			if (entry.getKey().startsWith("Event_"))
				events.put(entry.getKey().substring("Event_".length()), (Integer) entry.getValue());
		return events;
	}

	private static void count(Context context, String key) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).commit();
	}
}
