package com.nordalix.mybus.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the ride voucher server of ZuoCheDianZiQuanActivity, which can't be had. On
 * 127.0.0.1:1500 (vouchers.example in stubs/hosts) it lists a city's vouchers for a line
 * (/Vouchers/DJQListAction), lets a phone number claim each voucher once and refuses a claim
 * without a number (/Vouchers/DJQReceiveAction), and serves the vouchers' images
 * (/Vouchers/img/). Its vouchers are in stubs/server/data/vouchers/vouchers.txt.
 */
public class VoucherServer {
	public static final int PORT = 1500;
	private static final String DATA = "stubs/server/data/vouchers/";
	private static final String IMAGES = "http://vouchers.example:" + PORT + "/Vouchers/img/";

	private final List<String[]> vouchers = new ArrayList<String[]>();
	/** The claims made, as "product id/phone number". */
	public final Set<String> claims = Collections.synchronizedSet(new LinkedHashSet<String>());
	private final HttpServer http;

	public static VoucherServer start() throws IOException {
		return new VoucherServer();
	}

	private VoucherServer() throws IOException {
		for (String line : Files.readAllLines(Paths.get(DATA + "vouchers.txt"), StandardCharsets.UTF_8))
			if (!line.startsWith("#"))
				vouchers.add(line.split("\t"));
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		http.createContext("/Vouchers/", this::handle);
		http.start();
	}

	public void stop() {
		http.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
		byte[] body = null;
		try {
			if (path.equals("/Vouchers/DJQListAction"))
				body = list(query).toString().getBytes(StandardCharsets.UTF_8);
			else if (path.equals("/Vouchers/DJQReceiveAction"))
				body = claim(query).toString().getBytes(StandardCharsets.UTF_8);
			else if (path.startsWith("/Vouchers/img/")) {
				Path image = Paths.get(DATA, Paths.get(path).getFileName().toString());
				body = Files.isRegularFile(image) ? Files.readAllBytes(image) : null;
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		if (body != null)
			exchange.getResponseBody().write(body);
		exchange.close();
	}

	/** Code "0" and the city's vouchers for the line; code "1" when either is not given. */
	private JSONObject list(Map<String, String> query) throws JSONException {
		if (query.get("citycode") == null || query.get("line_name") == null)
			return new JSONObject().put("code", "1");
		JSONArray data = new JSONArray();
		for (String[] v : vouchers)
			if (v[0].equals(query.get("citycode")) && v[1].equals(query.get("line_name")))
				data.put(new JSONObject().put("line_name", v[1]).put("prd_id", v[2]).put("djq_name", v[3])
						.put("start_time", v[4]).put("end_time", v[5]).put("url", IMAGES + v[6]).put("type", v[7]));
		return new JSONObject().put("code", "0").put("data", data);
	}

	/**
	 * Code "0" for a claim made, "1" for a voucher the number has claimed before, "2" for no such
	 * voucher, "3" for a claim without a phone number.
	 */
	private JSONObject claim(Map<String, String> query) throws JSONException {
		if (query.get("mobile") == null || query.get("mobile").isEmpty())
			return new JSONObject().put("code", "3").put("desc", "请先登录再领取代金券");
		for (String[] v : vouchers)
			if (v[0].equals(query.get("citycode")) && v[2].equals(query.get("prd_id"))) {
				if (!claims.add(v[2] + "/" + query.get("mobile")))
					return new JSONObject().put("code", "1").put("desc", "您已领取过这张" + v[3]);
				return new JSONObject().put("code", "0").put("desc", "已领取" + v[3]);
			}
		return new JSONObject().put("code", "2").put("desc", "没有这张代金券");
	}

	private static Map<String, String> query(String raw) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		if (raw != null)
			for (String pair : raw.split("&"))
				query.put(URLDecoder.decode(pair.split("=", 2)[0], "UTF-8"),
						pair.contains("=") ? URLDecoder.decode(pair.split("=", 2)[1], "UTF-8") : "");
		return query;
	}
}
