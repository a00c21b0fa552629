package com.nordalix.mybus.server;

import com.nordalix.mybus.utils.PaddingUtil;
import com.sun.net.httpserver.HttpExchange;

import devices.EPurse;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for MyBus's e-card server, which can't be had. It answers GETs beside the bus server,
 * under the city's server path: /HePayOrder opens an order and its pay session; /HePayNotice is
 * the pay service's notice that a session is paid; /api optype 01 gives the MAC2 of a load of a
 * paid order whose MAC1 checks out under the key shared with the simulated cards (devices.EPurse),
 * 02 reports a load that failed and 03 one that reached the card, 04 lists the card's unfinished
 * orders (not one whose MAC2 is given and whose load is not yet reported); /MyBusActivityInterface
 * answers isenro and keeps enroll's sign-ups. Orders start from stubs/server/data/ecard/orders.txt,
 * paid; a new one is unpaid until its notice comes.
 */
public class EcardServer {
	/** Order id → {card id, cost in fen, created, state: new, paid, loading (its MAC2 given), failed or done}. */
	private final Map<String, String[]> orders = new LinkedHashMap<String, String[]>();
	private final Set<String> enrolled = new HashSet<String>();
	/** The orders whose MAC2 was asked for (optype 01), in order. */
	public final List<String> mac2Asked = Collections.synchronizedList(new ArrayList<String>());
	private int serial;

	EcardServer() throws IOException {
		for (String line : Files.readAllLines(Paths.get("stubs/server/data/ecard/orders.txt"), StandardCharsets.UTF_8))
			if (!line.startsWith("#")) {
				String[] f = line.split("\t");
				orders.put(f[0], new String[] { f[1], f[2], f[3], "paid" });
			}
	}

	/** Answers a request to one of its paths; false for any other. */
	boolean handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> q = new HashMap<String, String>();
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&"))
			q.put(pair.split("=", 2)[0], pair.contains("=") ? pair.split("=", 2)[1] : "");
		JSONObject reply;
		try {
			if (path.endsWith("/api"))
				reply = api(q);
			else if (path.endsWith("/MyBusActivityInterface"))
				reply = campaign(q);
			else if (path.endsWith("/HePayOrder"))
				reply = order(q);
			else if (path.endsWith("/HePayNotice"))
				reply = notice(q);
			else
				return false;
		} catch (JSONException e) {
			throw new IOException(e);
		}
		byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
		return true;
	}

	private synchronized JSONObject order(Map<String, String> q) throws JSONException {
		String card = q.get("cardid"), cost = q.get("cost");
		if (card == null || card.isEmpty() || cost == null || !cost.matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(cost) <= 0)
			return new JSONObject().put("status", "0").put("sessionId", "").put("orderId", "");
		String id = "E" + now("yyyyMMdd") + String.format("%05d", ++serial + 100);
		orders.put(id, new String[] { card, String.valueOf(Math.round(Double.parseDouble(cost) * 100)), now("yyyy-MM-dd HH:mm:ss"), "new" });
		return new JSONObject().put("status", "1").put("sessionId", "S" + id).put("orderId", id);
	}

	/** The pay service's word that the order of a session (S and the order id) is paid. */
	private synchronized JSONObject notice(Map<String, String> q) throws JSONException {
		String session = String.valueOf(q.get("sessionId"));
		String[] order = session.startsWith("S") ? orders.get(session.substring(1)) : null;
		if (order == null)
			return new JSONObject().put("result", "0");
		if (order[3].equals("new"))
			order[3] = "paid";
		return new JSONObject().put("result", "1");
	}

	private synchronized JSONObject api(Map<String, String> q) throws JSONException {
		String type = q.get("optype"), card = q.get("cardid");
		String[] order = orders.get(q.get("orderid"));
		if ("01".equals(type))
			mac2Asked.add(q.get("orderid"));
		if ("04".equals(type)) {
			JSONArray list = new JSONArray();
			for (Map.Entry<String, String[]> o : orders.entrySet())
				if (o.getValue()[0].equals(card) && o.getValue()[3].matches("paid|failed"))
					list.put(new JSONObject().put("orderid", o.getKey()).put("cardid", card).put("cost", o.getValue()[1])
							.put("createdate", o.getValue()[2]).put("recharged", "0"));
			return new JSONObject().put("orders", list);
		}
		if (order == null || !order[0].equals(card) || order[3].equals("done"))
			return refuse("订单不存在或已充值");
		if (order[3].equals("new"))
			return refuse("订单未支付");
		if ("02".equals(type) || "03".equals(type)) {
			order[3] = "02".equals(type) ? "failed" : "done";
			return new JSONObject().put("result", "1");
		}
		return "01".equals(type) ? mac2(q, order) : refuse("optype");
	}

	/**
	 * The load's fields come as the SIM screens send them (cardseq, then amt: balance, amount, new
	 * balance and terminal, ka) or as the NFC ones do (all in cardseq: sequence, balance, amount,
	 * terminal, trade type, key version and algorithm).
	 */
	private JSONObject mac2(Map<String, String> q, String[] order) throws JSONException {
		String seq, amount, terminal;
		if (q.containsKey("amt")) {
			seq = q.get("cardseq");
			amount = q.get("amt").substring(8, 16);
			terminal = q.get("amt").substring(24);
		} else {
			seq = q.get("cardseq").substring(0, 6);
			amount = q.get("cardseq").substring(14, 22);
			terminal = q.get("cardseq").substring(22, 30);
		}
		String balance = q.containsKey("amt") ? q.get("amt").substring(0, 8) : q.get("cardseq").substring(6, 14);
		int fen = Integer.parseInt(amount);
		byte[] key = EPurse.sessionKey(PaddingUtil.hexToBytes(q.get("rand")), Arrays.copyOfRange(EPurse.int4(Integer.parseInt(seq, 16)), 2, 4));
		byte[] load = ByteBuffer.allocate(11).putInt(fen).put((byte) 2).put(PaddingUtil.hexToBytes(String.format("%12s", terminal).replace(' ', '0'))).array();
		if (!Arrays.equals(PaddingUtil.hexToBytes(q.get("mac1")), EPurse.mac(key, EPurse.int4(Integer.parseInt(balance)), load)))
			return refuse("MAC1校验失败");
		if (Integer.parseInt(order[1]) != fen)
			return refuse("充值金额与订单不符");
		if (Integer.parseInt(balance) + fen > 100000)
			return refuse("一卡通总金额不能超过1000元");
		String time = now("yyyyMMddHHmmss");
		order[3] = "loading";
		return new JSONObject().put("result", "1").put("mac2", PaddingUtil.bytesToHex(EPurse.mac(key, load, PaddingUtil.hexToBytes(time))))
				.put("reqtime", time).put("posseq", String.format("%08d", ++serial)).put("msg", "");
	}

	private synchronized JSONObject campaign(Map<String, String> q) throws JSONException {
		String who = q.get("phone") + "/" + q.get("cardno");
		if ("enroll".equals(q.get("isdo")))
			return new JSONObject().put("msg", enrolled.add(who) ? "报名成功" : "您已报名");
		return new JSONObject().put("enrolled", enrolled.contains(who) ? "1" : "0").put("msg", enrolled.contains(who) ? "您已报名" : "");
	}

	private static JSONObject refuse(String why) throws JSONException {
		return new JSONObject().put("result", "0").put("mac2", "").put("reqtime", "").put("posseq", "").put("msg", why);
	}

	private static String now(String format) {
		return new SimpleDateFormat(format).format(new Date());
	}
}
