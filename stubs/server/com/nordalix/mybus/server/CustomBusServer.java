package com.nordalix.mybus.server;

import com.google.gson.Gson;
import com.nordalix.mybus.custombus.CommomFunctionsForCustombus;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for MyBus's custom bus server, which can't be had, at http://bus-server.example:8085
 * (127.0.0.1 in stubs/hosts). /CustomBusServer/MainServlet takes a form whose names and values are
 * each DES-encrypted with the app's key (CBC, IV 1..8, Base64) and answers its cmd with JSON
 * encrypted the same way; a request it can't decrypt gets status 0. Commands: 101 lines, 102 a
 * line's stops, 103 a month's run dates with tickets left and the price, 104 make an order, 105 a
 * user's orders, 106 an order's ride dates with their QR codes, 107 sign up for a line, 109 refund
 * ride dates, 113 validated tickets, 114 a driver's lines. /CustomBusServer/alipayCallbackAction
 * takes AliPay's plain notice that an order is paid. Lines, stops, discounts, drivers, sign-ups and
 * orders come from stubs/server/data/custombus/0592.txt; what changes is kept in memory. BusServer
 * starts and stops it.
 */
public class CustomBusServer {
	public static final int PORT = 8085;

	static class Order {
		String id, phone, line, startNum, endNum, isDiscount;
		boolean paid;
		double total;
		List<String> dates = new ArrayList<String>();
		Set<String> refunded = new LinkedHashSet<String>();
	}

	private final Map<String, Function<Map<String, String>, Map<String, Object>>> commands = new HashMap<String, Function<Map<String, String>, Map<String, Object>>>();
	private final Map<String, List<String[]>> data = new HashMap<String, List<String[]>>();
	private final List<Order> orders = new ArrayList<Order>();
	/** Validated tickets, "orderId date", as 113 reported them. */
	public final List<String> validated = new ArrayList<String>();
	private final String key = CommomFunctionsForCustombus.desKey;
	private final LocalDate today = LocalDate.now();
	private final HttpServer http;

	CustomBusServer() throws IOException {
		for (String line : Files.readAllLines(Paths.get("stubs/server/data/custombus/0592.txt"), StandardCharsets.UTF_8))
			if (!line.startsWith("#"))
				records(line.split("\t")[0]).add(line.split("\t", -1));
		for (String[] r : records("order")) {
			Order order = new Order();
			order.id = r[1];
			order.phone = r[2];
			order.line = r[3];
			order.startNum = r[4];
			order.endNum = r[5];
			order.paid = r[6].equals("1");
			order.isDiscount = r[7];
			for (String date : r[8].split(","))
				order.dates.add(date(date));
			order.total = price(line(order.line)) * order.dates.size();
			orders.add(order);
		}
		commands.put("101", this::lines);
		commands.put("102", this::stops);
		commands.put("103", this::runDates);
		commands.put("104", this::makeOrder);
		commands.put("105", this::orderList);
		commands.put("106", this::orderDetail);
		commands.put("107", this::signUp);
		commands.put("109", this::refund);
		commands.put("113", this::validate);
		commands.put("114", this::driverLines);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		http.createContext("/CustomBusServer/", this::handle);
		http.start();
	}

	void stop() {
		http.stop(0);
	}

	private List<String[]> records(String kind) {
		if (!data.containsKey(kind))
			data.put(kind, new ArrayList<String[]>());
		return data.get(kind);
	}

	/** A date of the data, +N and -N counted from today. */
	private String date(String text) {
		return text.matches("[+-]\\d+") ? today.plusDays(Integer.parseInt(text.replace("+", ""))).toString() : text;
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&"))
			if (pair.contains("="))
				form.put(URLDecoder.decode(pair.split("=", 2)[0], "UTF-8"), URLDecoder.decode(pair.split("=", 2)[1], "UTF-8"));
		String reply;
		if (exchange.getRequestURI().getPath().endsWith("/alipayCallbackAction")) {
			for (Order order : orders)
				if (order.id.equals(form.get("out_trade_no")) && "TRADE_SUCCESS".equals(form.get("trade_status")))
					order.paid = true;
			reply = "success";
		} else {
			Map<String, Object> answer;
			try {
				Map<String, String> params = new HashMap<String, String>();
				for (Map.Entry<String, String> e : form.entrySet())
					params.put(des(Cipher.DECRYPT_MODE, e.getKey()), des(Cipher.DECRYPT_MODE, e.getValue()));
				Function<Map<String, String>, Map<String, Object>> command = commands.get(params.get("cmd"));
				answer = command == null ? reply(0, "未知的请求") : command.apply(params);
			} catch (Exception e) {
				answer = reply(0, "请求无法解密");
			}
			answer.put("serverTime", today.toString());
			reply = des(Cipher.ENCRYPT_MODE, new Gson().toJson(answer));
		}
		byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	private String des(int mode, String text) {
		try {
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "DES"), new IvParameterSpec(new byte[] { 1, 2, 3, 4, 5, 6, 7, 8 }));
			if (mode == Cipher.ENCRYPT_MODE)
				return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
			return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	private static Map<String, Object> reply(int status, String desc) {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("status", status);
		reply.put("desc", desc);
		return reply;
	}

	private static Map<String, Object> reply(Object data) {
		Map<String, Object> reply = reply(1, "");
		reply.put("data", data);
		return reply;
	}

	private String[] line(String id) {
		for (String[] line : records("line"))
			if (line[2].equals(id))
				return line;
		return null;
	}

	private static double price(String[] line) {
		return Double.parseDouble(line[10]);
	}

	private List<String[]> stopsOf(String line) {
		List<String[]> stops = new ArrayList<String[]>();
		for (String[] stop : records("stop"))
			if (stop[1].equals(line))
				stops.add(stop);
		return stops;
	}

	private String[] stop(String line, String num) {
		for (String[] stop : stopsOf(line))
			if (stop[2].equals(num))
				return stop;
		return null;
	}

	private boolean signedUp(String line, String phone) {
		for (String[] signup : records("signup"))
			if (signup[1].equals(line) && signup[2].equals(phone))
				return true;
		return false;
	}

	private Map<String, Object> lineEntry(String[] r) {
		List<String[]> stops = stopsOf(r[2]);
		int buyers = 0;
		for (Order order : orders)
			buyers += order.line.equals(r[2]) && order.paid ? 1 : 0;
		for (String[] signup : records("signup"))
			buyers += signup[1].equals(r[2]) ? 1 : 0;
		List<String> unRunDates = new ArrayList<String>();
		for (String date : r[13].isEmpty() ? new String[0] : r[13].split(","))
			unRunDates.add(date(date));
		Map<String, Object> e = new LinkedHashMap<String, Object>();
		String[] names = { "classesId", "classesType", "classesName", "startTM", "endTM", "STime", "ETime", "company", "", "isDiscount", "unRunWeek", "",
				"seatNum", "ticketEndType", "ticketEndTM", "ticketEndMin", "refundEndType", "refundEndMin", "counterFee" };
		for (int i = 0; i < names.length; i++)
			if (!names[i].isEmpty())
				e.put(names[i], r[i + 2]);
		e.put("unRunDates", String.join(",", unRunDates));
		e.put("startStation", stops.get(0)[3]);
		e.put("endStation", stops.get(stops.size() - 1)[3]);
		e.put("chargingType", 1);
		e.put("buyTimes", buyers);
		return e;
	}

	/** 101: the city's lines of one type, to buy (1) or to sign up for (2). */
	private Map<String, Object> lines(Map<String, String> p) {
		List<Object> lines = new ArrayList<Object>();
		for (String[] r : records("line"))
			if (r[1].equals(p.get("cityCode")) && r[3].equals(p.get("classesType")))
				lines.add(lineEntry(r));
		return lines.isEmpty() ? reply(0, "本市暂无定制公交班次") : reply(lines);
	}

	/** 102: a line's stops, and whether the user signed up for it. */
	private Map<String, Object> stops(Map<String, String> p) {
		List<Object> stops = new ArrayList<Object>();
		for (String[] s : stopsOf(p.get("classesId"))) {
			Map<String, Object> stop = new LinkedHashMap<String, Object>();
			stop.put("stationNum", s[2]);
			stop.put("stationName", s[3]);
			stop.put("arriveTm", s[4]);
			stop.put("latitude", Double.parseDouble(s[5]));
			stop.put("longitude", Double.parseDouble(s[6]));
			stops.add(stop);
		}
		Map<String, Object> reply = reply(stops);
		reply.put("ifparticipation", signedUp(p.get("classesId"), p.get("phone")) ? 1 : 0);
		return stops.isEmpty() ? reply(0, "没有该班次") : reply;
	}

	private boolean runs(String[] line, LocalDate day) {
		return !day.isBefore(LocalDate.parse(line[7])) && !day.isAfter(LocalDate.parse(line[8]))
				&& !Arrays.asList(line[12].split(",")).contains(String.valueOf(day.getDayOfWeek().getValue() % 7))
				&& !Arrays.asList(line[13].split(",")).stream().map(this::date).anyMatch(d -> d.equals(day.toString()));
	}

	private int ticketsLeft(String[] line, String day) {
		int left = Integer.parseInt(line[14]);
		for (Order order : orders)
			if (order.line.equals(line[2]) && order.dates.contains(day) && !order.refunded.contains(day))
				left--;
		return left;
	}

	/** 103: each day of the month: whether the line runs (flag 0) and the tickets left; the price and discounts. */
	private Map<String, Object> runDates(Map<String, String> p) {
		String[] line = line(p.get("classesId"));
		YearMonth month = YearMonth.parse(p.get("month"));
		List<Object> days = new ArrayList<Object>();
		for (int d = 1; d <= month.lengthOfMonth(); d++) {
			Map<String, Object> day = new LinkedHashMap<String, Object>();
			day.put("date", month.atDay(d).toString());
			day.put("leftTicket", ticketsLeft(line, month.atDay(d).toString()));
			day.put("flag", runs(line, month.atDay(d)) ? 0 : 1);
			days.add(day);
		}
		List<Object> discounts = new ArrayList<Object>();
		for (String[] r : records("discount"))
			if (r[1].equals(line[2])) {
				Map<String, Object> discount = new LinkedHashMap<String, Object>();
				discount.put("discountDays", Integer.parseInt(r[2]));
				discount.put("discountRate", Double.parseDouble(r[3]));
				discounts.add(discount);
			}
		Map<String, Object> reply = reply(days);
		reply.put("price", price(line));
		reply.put("discountList", discounts);
		return reply;
	}

	/** 104: an unpaid order of the dates, at the price, at the discount of the largest tier reached when asked. */
	private Map<String, Object> makeOrder(Map<String, String> p) {
		String[] line = line(p.get("classesId"));
		Order order = new Order();
		order.id = "O" + (2000 + orders.size());
		order.phone = p.get("phone");
		order.line = line[2];
		order.startNum = p.get("startNum");
		order.endNum = p.get("endNum");
		order.isDiscount = "0";
		order.dates.addAll(Arrays.asList(p.get("dateList").split(",")));
		for (String day : order.dates)
			if (LocalDate.parse(day).isBefore(today) || !runs(line, LocalDate.parse(day)) || ticketsLeft(line, day) <= 0)
				return reply(0, day + "没有可购买的车票");
		order.total = price(line) * order.dates.size();
		if ("1".equals(p.get("isDiscount")))
			for (String[] r : records("discount"))
				if (r[1].equals(line[2]) && order.dates.size() >= Integer.parseInt(r[2])) {
					order.total *= Double.parseDouble(r[3]);
					order.isDiscount = "1";
					break;
				}
		orders.add(order);
		return reply(Arrays.asList(summary(order)));
	}

	private Order order(String id) {
		for (Order order : orders)
			if (order.id.equals(id))
				return order;
		return null;
	}

	/** 0 unpaid, 1 a date left to ride, 3 the dates left have passed, 2 every date refunded. */
	private int status(Order order) {
		if (!order.paid)
			return 0;
		int status = 2;
		for (String day : order.dates)
			if (!order.refunded.contains(day)) {
				if (!LocalDate.parse(day).isBefore(today))
					return 1;
				status = 3;
			}
		return status;
	}

	private Map<String, Object> entry(Order order, int type, int status, String rideDate) {
		String[] line = line(order.line), start = stop(order.line, order.startNum);
		Map<String, Object> e = new LinkedHashMap<String, Object>();
		e.put("orderId", order.id);
		e.put("orderType", type);
		e.put("orderStatus", status);
		e.put("rideDate", rideDate);
		e.put("classesName", line[4]);
		e.put("startStation", start[3]);
		e.put("endStation", stop(order.line, order.endNum)[3]);
		e.put("startTM", start[4]);
		e.put("ticketPrice", price(line));
		e.put("totalPrice", order.total);
		e.put("counterFee", Double.parseDouble(line[20]));
		e.put("refundPrice", price(line) * (1 - Double.parseDouble(line[20])));
		e.put("isDiscount", order.isDiscount);
		return e;
	}

	private Map<String, Object> summary(Order order) {
		return entry(order, 1, status(order), String.join(",", order.dates));
	}

	/** 105: the user's orders, unpaid and valid ones or (isHistory 1) refunded and expired ones. */
	private Map<String, Object> orderList(Map<String, String> p) {
		List<Object> list = new ArrayList<Object>();
		for (Order order : orders)
			if (order.phone.equals(p.get("phone")) && (status(order) >= 2) == "1".equals(p.get("isHistory")))
				list.add(summary(order));
		return reply(list);
	}

	/** 106: the order, then each ride date: 2 refunded, 3 passed, 1 valid with its QR code's text. */
	private Map<String, Object> orderDetail(Map<String, String> p) {
		Order order = order(p.get("orderId"));
		if (order == null)
			return reply(0, "没有该订单");
		List<Object> list = new ArrayList<Object>();
		list.add(summary(order));
		for (String day : order.dates) {
			int status = !order.paid ? 0 : order.refunded.contains(day) ? 2 : LocalDate.parse(day).isBefore(today) ? 3 : 1;
			Map<String, Object> e = entry(order, 2, status, day);
			if (status == 1)
				e.put("randomNum", des(Cipher.ENCRYPT_MODE, String.join("&&", order.id, order.line, (String) e.get("startStation"),
						(String) e.get("endStation"), day, order.phone, line(order.line)[1], order.startNum)));
			list.add(e);
		}
		return reply(list);
	}

	/** 107: sign up for a planned line: 1 done, 0 already, -1 not a line to sign up for. */
	private Map<String, Object> signUp(Map<String, String> p) {
		String[] line = line(p.get("classesId"));
		if (line == null || !line[3].equals("2"))
			return reply(-1, "该班次不接受报名");
		if (signedUp(line[2], p.get("phone")))
			return reply(0, "您已报名该班次");
		records("signup").add(new String[] { "signup", line[2], p.get("phone") });
		return reply(1, "报名成功");
	}

	/** 109: refund the listed dates of a valid order, unless one of them may not be refunded. */
	private Map<String, Object> refund(Map<String, String> p) {
		Order order = order(p.get("orderId"));
		if (order == null || !order.paid)
			return reply(0, "没有该订单");
		if ("1".equals(order.isDiscount))
			return reply(0, "优惠购买的车票不能退票");
		String[] line = line(order.line);
		List<String> days = Arrays.asList(p.get("dateList").split(","));
		for (String day : days) {
			LocalDate date = LocalDate.parse(day);
			LocalTime leave = LocalTime.parse(stop(order.line, order.startNum)[4]);
			if (!order.dates.contains(day) || order.refunded.contains(day) || date.isBefore(today))
				return reply(0, day + "的车票不能退票");
			if (line[18].equals("3") || date.equals(today) && (line[18].equals("1")
					|| line[18].equals("2") && LocalTime.now().isAfter(leave.minusMinutes(Integer.parseInt(line[19])))))
				return reply(0, "发车当天的车票不能退票");
		}
		order.refunded.addAll(days);
		return reply(1, String.format("退票成功，退款%.2f元", days.size() * price(line) * (1 - Double.parseDouble(line[20]))));
	}

	/** 113: tickets validated on a bus, by order. */
	private Map<String, Object> validate(Map<String, String> p) {
		for (String id : p.get("orderList").split(","))
			validated.add(id + " " + p.get("date"));
		return reply(1, "上传成功");
	}

	/** 114: Identify 1 asks whether the user drives a custom bus (status 1), Identify 0 for the lines he drives. */
	private Map<String, Object> driverLines(Map<String, String> p) {
		List<Object> lines = new ArrayList<Object>();
		for (String[] driver : records("driver"))
			if (driver[1].equals(p.get("phone")))
				lines.add(lineEntry(line(driver[2])));
		if ("1".equals(p.get("Identify")))
			return reply(lines.isEmpty() ? 0 : 1, lines.isEmpty() ? "不是司机" : "");
		return lines.isEmpty() ? reply(0, "您没有可验票的班次") : reply(lines);
	}
}
