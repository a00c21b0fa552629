package com.mobileagent.android;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Stand-in for the statistics SDK's entry class (obfuscated name in the first commit), with the
 * members the comic SDK calls. Each event is queued with its name, time and fields, and the
 * queue is sent as one batch (a JSON array) by POST to http://&lt;server address&gt;/, the
 * address given by a(String). A batch that fails to send stays queued and goes with the next
 * event or with b(Context, true). The other set-up calls, the page resume/pause calls and the
 * error callback are accepted and not used.
 */
public class b {
	private static String server;
	private static final JSONArray queue = new JSONArray();

	public static void a(String address) {
		server = address;
	}

	public static void a(Context ctx) {
	}

	public static void a(Context ctx, boolean flag) {
	}

	public static void a(boolean flag) {
	}

	public static void b(boolean flag) {
	}

	public static void a(long interval) {
	}

	public static void c(Context ctx, boolean flag) {
	}

	public static void a(Context ctx, d callback) {
	}

	public static void d(Context ctx) {
	}

	public static void c(Context ctx) {
	}

	/** An event by name. */
	public static void a(Context ctx, String event, Map<String, String> map) {
		add(event, new JSONObject(map));
	}

	/** An error record. */
	public static void a(Context ctx, long errorId, boolean flag, JSONObject json) {
		add("error", json);
	}

	/** Sends the queue now. */
	public static void b(Context ctx, boolean flag) {
		send();
	}

	public static void h(Context ctx, Map<String, String> map) {
		add("h", new JSONObject(map));
	}

	public static void a(Map<String, String> map) {
		add("a", new JSONObject(map));
	}

	public static void g(Map<String, String> map) {
		add("g", new JSONObject(map));
	}

	public static void o(Map<String, String> map) {
		add("o", new JSONObject(map));
	}

	private static synchronized void add(String event, JSONObject data) {
		try {
			queue.put(new JSONObject().put("event", event).put("time", System.currentTimeMillis()).put("data", data));
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		send();
	}

	private static synchronized void send() {
		if (server == null || queue.length() == 0) {
			return;
		}
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL("http://" + server + "/").openConnection();
			connection.setConnectTimeout(3000);
			connection.setReadTimeout(3000);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(queue.toString().getBytes("UTF-8"));
			out.close();
			int status = connection.getResponseCode();
			connection.disconnect();
			if (status == HttpURLConnection.HTTP_OK) {
				while (queue.length() > 0) {
					queue.remove(0);
				}
			}
		} catch (IOException e) {
			// 留在队列中，下次再发
		}
	}
}
