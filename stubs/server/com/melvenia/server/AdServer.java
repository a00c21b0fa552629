package com.melvenia.server;

import com.brinevik.framwork.encrypt.pbe.SHA1;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.codehaus.jackson.map.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the ad platform that the comic SDK's AdBiz posts to (a fixed IP in the code, pointed
 * at this machine by the system property ad.server). It runs in the test JVM. queryAdvertList
 * decrypts the user's phone number (3DES with SERVICE_KEY, the key that the portal's settings hand
 * the SDK), checks the token header against it and lists the ads of stubs/server/data/ads/ads.json,
 * in order, until their value covers the content's price, under a new sequence; /advert/video/<file>
 * serves an ad's video; notifyToPlay and notifyPlayFinish record each ad's start and finish
 * (REPORTS). unlocked(sequence) tells the portal whose chapter a sequence pays for once every ad of
 * it was started and watched to its end.
 */
public class AdServer {
	public static final String SERVICE_KEY = "5f0c9d2a7b6e4183c1a8e3d4";
	/** 收到的开始与结束报告：“手机号 notifyToPlay 广告id”、“手机号 notifyPlayFinish 广告id 结果” */
	public static final List<String> REPORTS = Collections.synchronizedList(new ArrayList<String>());
	static final File DATA = new File("stubs/server/data/ads");
	private static final ObjectMapper JSON = new ObjectMapper();
	private static final String ADDRESS = System.getProperty("ad.server", "203.0.113.51:10110");
	private static HttpServer server;
	/** 流水号与这次看广告的手机号、内容、广告及看完的广告 */
	static final Map<String, Play> PLAYS = new ConcurrentHashMap<String, Play>();

	static class Play {
		String mobile;
		String contentId;
		List<Map<String, Object>> ads = new ArrayList<Map<String, Object>>();
		Set<Object> started = ConcurrentHashMap.newKeySet();
		Set<Object> watched = ConcurrentHashMap.newKeySet();
	}

	public static synchronized void start() throws IOException {
		if (ComicPortal.serving(AdServer.class.getName(), server)) {
			return;
		}
		String[] address = ADDRESS.split(":");
		server = HttpServer.create(new InetSocketAddress(address[0], Integer.parseInt(address[1])), 0);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "ad-server");
			t.setDaemon(true);
			return t;
		}));
		server.createContext("/advert/", AdServer::handle);
		server.start();
		System.getProperties().put(AdServer.class.getName(), server);
	}

	/** 看完了所有广告时为“手机号:内容 id”，否则为 null */
	static String unlocked(String sequence) {
		Play play = sequence == null ? null : PLAYS.get(sequence);
		return play != null && play.watched.size() == play.ads.size() ? play.mobile + ":" + play.contentId : null;
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] reply;
		String type = "application/json; charset=UTF-8";
		try {
			if (path.startsWith("/advert/video/")) {
				reply = Files.readAllBytes(new File(DATA, path.substring("/advert/video/".length())).toPath());
				type = "video/mp4";
			} else {
				Map<String, String> params = new HashMap<String, String>();
				for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
					String[] kv = pair.split("=", 2);
					params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length < 2 ? "" : URLDecoder.decode(kv[1], "UTF-8"));
				}
				String name = path.substring(path.lastIndexOf('/') + 1).replace(".jo", "");
				reply = JSON.writeValueAsBytes(reply(name, params, JSON.readValue(exchange.getRequestHeaders().getFirst("token"), Map.class)));
			}
		} catch (Exception e) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, reply.length);
		exchange.getResponseBody().write(reply);
		exchange.close();
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> reply(String name, Map<String, String> params, Map<String, Object> token) throws Exception {
		Play play = PLAYS.get(params.getOrDefault("sequence", ""));
		if ("queryAdvertList".equals(name)) {
			play = new Play();
			play.mobile = decrypt((String) JSON.readValue(params.get("user"), Map.class).get("account"));
			Map<String, Object> content = JSON.readValue(params.get("content"), Map.class);
			play.contentId = (String) content.get("contentId");
			int value = 0;
			for (Map<String, Object> ad : (List<Map<String, Object>>) JSON.readValue(new File(DATA, "ads.json"), List.class)) {
				if (value < (Integer) content.get("price")) {
					play.ads.add(ad);
					value += (Integer) ad.get("value");
				}
			}
			if (value < (Integer) content.get("price")) {
				return result("1", "暂时没有广告", null);
			}
		}
		String time = (String) token.get("currentTime");
		if (play == null || !new SHA1().getDigestOfString(("2$" + SERVICE_KEY + "$" + play.mobile + "$" + time).getBytes()).equals(token.get("password"))) {
			return result("1", "用户验证失败", null);
		}
		if ("queryAdvertList".equals(name)) {
			String sequence = UUID.randomUUID().toString().replace("-", "");
			PLAYS.put(sequence, play);
			Map<String, Object> reply = result("0", "", sequence);
			List<Map<String, Object>> ads = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> ad : play.ads) {
				Map<String, Object> item = new LinkedHashMap<String, Object>();
				item.put("id", ad.get("id"));
				item.put("accessUrl", "http://" + ADDRESS + "/advert/video/" + ad.get("file"));
				item.put("duration", ad.get("duration"));
				ads.add(item);
			}
			reply.put("adList", ads);
			return reply;
		}
		String id = params.get("advertID");
		Map<String, Object> ad = null;
		for (Map<String, Object> a : play.ads) {
			ad = id.equals(a.get("id")) ? a : ad;
		}
		if (ad == null) {
			return result("1", "广告不存在", null);
		}
		if ("notifyToPlay".equals(name)) {
			REPORTS.add(play.mobile + " " + name + " " + id);
			play.started.add(id);
			return result("0", "", params.get("sequence"));
		}
		Map<String, Object> result = JSON.readValue(params.get("playResult"), Map.class);
		REPORTS.add(play.mobile + " " + name + " " + id + " " + result.get("code"));
		if ("01".equals(result.get("code")) && play.started.contains(id) && (Integer) result.get("duration") >= (Integer) ad.get("duration")) {
			play.watched.add(id);
		}
		return result("0", play.watched.size() == play.ads.size() ? "广告已看完，本集免费" : "", params.get("sequence"));
	}

	static Map<String, Object> result(String code, String message, String sequence) {
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		result.put("resultCode", code);
		result.put("resultMessage", message);
		result.put("sequence", sequence);
		return new LinkedHashMap<String, Object>(Collections.singletonMap("result", result));
	}

	static String decrypt(String account) throws Exception {
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(SERVICE_KEY.getBytes("UTF-8"), 24), "DESede"));
		return new String(cipher.doFinal(Base64.getDecoder().decode(account)), "UTF-8");
	}
}
