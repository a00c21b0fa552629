package com.nordalix.mybus.server;

import com.google.gson.Gson;
import com.nordalix.mybus.crypto.PasswordHasher;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for MyBus's user service, which can't be had. BusServer hands it the requests under the
 * city's server path whose last segment is one of its calls: sendCode, register, login, modifyInfo,
 * resetPwd (JSON returnCode/returnMsg/data, "000000" = ok) and codeLogin (a form, answered in XML,
 * code 1001 = ok). It also serves the legacy login on m.busapp.example:80 (three writeUTF strings:
 * number, name, status 5 = ok, 3 = refused). Users live in memory, seeded from the city's "user"
 * records (plain passwords; the service keeps PasswordHasher's hash, which login and register send).
 * A code is issued per number and only that number's last code is accepted.
 */
public class UserService {
	private static final String OK = "000000";

	/** number → name, sex, password hash, registration date */
	private final Map<String, String[]> users = new ConcurrentHashMap<String, String[]>();
	private final Map<String, String> codes = new ConcurrentHashMap<String, String>();
	private final Random random = new Random();
	private final HttpServer legacy;

	UserService(List<String[]> seed) throws IOException {
		for (String[] user : seed)
			users.put(user[1], new String[] { user[2], user[3], PasswordHasher.hash(user[4]), user[5] });
		legacy = HttpServer.create(new InetSocketAddress(InetAddress.getByName("m.busapp.example"), 80), 0);
		legacy.createContext("/MyPhone/LoginClientInterFace", this::legacyLogin);
		legacy.start();
	}

	void stop() {
		legacy.stop(0);
	}

	/** The code last sent to number by SMS, or null. */
	public String sentCode(String number) {
		return codes.get(number);
	}

	/** Answers a user-service request; false when the path isn't one. */
	boolean handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> q = params(exchange.getRequestURI().getRawQuery());
		String mobile = String.valueOf(q.get("mobile")), reply;
		String[] user = users.get(mobile);
		switch (path.substring(path.lastIndexOf('/') + 1)) {
		case "sendCode":
			if ("reg".equals(q.get("type")) == (user != null))
				reply = json(user != null ? "100001" : "100002", user != null ? "该手机号已注册" : "该手机号未注册", null);
			else {
				codes.put(mobile, String.format("%06d", random.nextInt(1000000)));
				reply = json(OK, "验证码已发送", null);
			}
			break;
		case "register":
			if (user != null)
				reply = json("100001", "该手机号已注册", null);
			else if (!codeMatches(mobile, q.get("randcode")))
				reply = json("100003", "验证码错误", null);
			else {
				users.put(mobile, new String[] { q.get("cnname"), q.get("sex"), q.get("password"), String.format("%tF", new Date()) });
				reply = json(OK, "注册成功", map("redirect", ""));
			}
			break;
		case "login":
			if (user == null || !user[2].equals(q.get("password")))
				reply = json("100004", user == null ? "该手机号未注册" : "密码错误", null);
			else
				reply = json(OK, "登录成功", map("cnName", user[0], "sex", user[1], "regtime", user[3], "mobile", mobile));
			break;
		case "modifyInfo":
			reply = checked(user, mobile, q.get("randcode"), null);
			if (reply == null) {
				users.put(mobile, new String[] { q.get("cnname"), q.get("sex"), user[2], user[3] });
				reply = json(OK, "修改资料成功", null);
			}
			break;
		case "resetPwd":
			reply = checked(user, mobile, q.get("randcode"), String.valueOf(q.get("password")).equals(q.get("password2")) ? null : "两次输入的密码不一致");
			if (reply == null) {
				users.put(mobile, new String[] { user[0], user[1], PasswordHasher.hash(q.get("password")), user[3] });
				reply = json(OK, "修改密码成功", null);
			}
			break;
		case "codeLogin":
			q = params(new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
			mobile = q.get("mobile");
			user = users.get(mobile);
			if (user == null || !codeMatches(mobile, q.get("code")))
				reply = "<result><code>1002</code><detail>" + (user == null ? "该手机号未注册" : "验证码错误") + "</detail></result>";
			else
				reply = "<result><code>1001</code><sessionid>" + UUID.randomUUID() + "</sessionid><username>" + user[0]
						+ "</username><sex>" + user[1] + "</sex><mobile>" + mobile + "</mobile></result>";
			break;
		default:
			return false;
		}
		send(exchange, reply.getBytes(StandardCharsets.UTF_8));
		return true;
	}

	/** Null when user exists, code is the number's and there is no other error; else the refusal. */
	private String checked(String[] user, String mobile, String code, String error) {
		if (user == null)
			return json("100002", "该手机号未注册", null);
		if (!codeMatches(mobile, code))
			return json("100003", "验证码错误", null);
		return error == null ? null : json("100005", error, null);
	}

	/** A right code is used up. */
	private boolean codeMatches(String mobile, String code) {
		return code != null && codes.remove(mobile, code);
	}

	private void legacyLogin(HttpExchange exchange) throws IOException {
		Map<String, String> q = params(exchange.getRequestURI().getRawQuery());
		String[] user = users.get(String.valueOf(q.get("username")));
		boolean ok = user != null && user[2].equals(PasswordHasher.hash(String.valueOf(q.get("password"))));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeUTF(String.valueOf(q.get("username")));
		out.writeUTF(ok ? user[0] : "");
		out.writeUTF(ok ? "5" : "3");
		send(exchange, bytes.toByteArray());
	}

	private static Map<String, String> params(String query) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : query == null ? new String[0] : query.split("&"))
			if (pair.contains("="))
				params.put(pair.substring(0, pair.indexOf('=')), URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
		return params;
	}

	private static Map<String, Object> map(String... pairs) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i < pairs.length; i += 2)
			map.put(pairs[i], pairs[i + 1]);
		return map;
	}

	private static String json(String code, String message, Map<String, Object> data) {
		Map<String, Object> reply = map("returnCode", code, "returnMsg", message);
		if (data != null)
			reply.put("data", data);
		return new Gson().toJson(reply);
	}

	private static void send(HttpExchange exchange, byte[] reply) throws IOException {
		exchange.sendResponseHeaders(200, reply.length);
		exchange.getResponseBody().write(reply);
		exchange.close();
	}
}
