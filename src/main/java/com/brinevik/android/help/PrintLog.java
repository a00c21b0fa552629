package com.brinevik.android.help;

import android.util.Log;

import java.util.HashMap;

/**
 * 日志输出，debug 为 false 时不输出
 */
public class PrintLog {
	public static boolean debug = false;
	private static final HashMap<String, Long> sTimeTracks = new HashMap<String, Long>();

	public static void i(String tag, String msg) {
		if (debug) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void d(String tag, String msg) {
		if (debug) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void w(String tag, String msg) {
		if (debug) {
			Log.w(tag, String.valueOf(msg));
		}
	}

	public static void e(String tag, String msg) {
		if (debug) {
			Log.e(tag, String.valueOf(msg));
		}
	}

	public static void startTimeTrack(String tag) {
		sTimeTracks.put(tag, System.currentTimeMillis());
	}

	public static void endTimeTrack(String tag) {
		Long start = sTimeTracks.remove(tag);
		if (start != null) {
			d(tag, "time:" + (System.currentTimeMillis() - start));
		}
	}
}
