package com.melvenia.server;

import com.brinevik.android.sdk.HdmManager;
import com.brinevik.framwork.encrypt.AESUtils;
import com.brinevik.framwork.encrypt.Base64;
import com.brinevik.framwork.encrypt.MD5;
import com.melvenia.common.UrlConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.codehaus.jackson.map.ObjectMapper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the comic portal server that the SDK's ParamConfig addresses (UrlConfig.BASE,
 * host in stubs/hosts). It runs in the test JVM on 127.0.0.1 and computes each reply from the
 * request and from the data set in stubs/server/data/comic/ (channels with their classes, comics
 * with chapters and page images). Replies are JSON in the SDK's envelope (res_code, res_msg),
 * gzip-compressed when the request carries isGzip=1. GET and form POST parameters are read
 * alike; an endpoint is a method registered under its action name (the path's last segment
 * without ".brinofen"). Images are served from /ClientAndroid/images/. A user logs in with the
 * phone number the host handed over; later requests name the user in the msg header (the SDK's
 * userId##time##action, AES with the signature MD5), and favourites and comments are kept per user
 * in memory. A chapter is read from /ClientAndroid/content/<opus>/<content> (its page list) and
 * /ClientAndroid/page/<opus>/<content>/<n> (a page image): both only with a signature (st, e) made
 * as the SDK's SettingConfigDP makes it, with a token that querySettingConfig issued and that has
 * not expired; a paid chapter is a preview (plugin_type 1) and refused by opusAuth until the user
 * has ordered it (ORDERED). For a *Download watch type opusAuth answers with
 * /ClientAndroid/download/<opus>/<content>, signed the same way: a ZIP of the chapter's page images in
 * reading order, served from a byte offset when the request asks for a Range.
 */
public class ComicPortal {
	public interface Endpoint {
		Object reply(Map<String, String> params) throws Exception;
	}

	static final File DATA = new File("stubs/server/data/comic");
	static final String IMAGES = UrlConfig.BASE + "images/";
	public static final Map<String, Endpoint> ENDPOINTS = new HashMap<String, Endpoint>();
	private static final ObjectMapper JSON = new ObjectMapper();
	private static HttpServer server;
	static Map<String, Object> data;
	/** 当前请求的用户（请求头 msg），没有时为 null */
	static final ThreadLocal<String> USER = new ThreadLocal<String>();
	static final int SHARE_POINTS = 5;
	static final Map<String, Integer> POINTS = new HashMap<String, Integer>();
	/** 用户的浏览历史（content_id）与书签（content_id:页） */
	static final Map<String, List<String>> HISTORY = new ConcurrentHashMap<String, List<String>>();
	public static final Map<String, List<String>> MARKS = new ConcurrentHashMap<String, List<String>>();

	static {
		ENDPOINTS.put("getChannelTabList", ComicPortal::channelTabs);
		ENDPOINTS.put("getRecmd", ComicPortal::channelRecmd);
		ENDPOINTS.put("getClassOpusList", ComicPortal::classOpusList);
		ENDPOINTS.put("getRecmdInfo", ComicPortal::recmdInfo);
		ENDPOINTS.put("shareSubmit", ComicPortal::shareSubmit);
		ENDPOINTS.put("autoLogin", ComicPortal::autoLogin);
		ENDPOINTS.put("getBaseInfoWithDirc", ComicPortal::baseInfoWithDirc);
		ENDPOINTS.put("getCatalogueList", ComicPortal::catalogueList);
		ENDPOINTS.put("getExternalInfo", ComicPortal::externalInfo);
		ENDPOINTS.put("addClt", params -> favor(params, true));
		ENDPOINTS.put("deleteClt", params -> favor(params, false));
		ENDPOINTS.put("getCommentList", ComicPortal::commentList);
		ENDPOINTS.put("addComment", ComicPortal::addComment);
		ENDPOINTS.put("queryOpusRecmdAndGuess", ComicPortal::opusRecmdAndGuess);
		ENDPOINTS.put("querySettingConfig", ComicPortal::settingConfig);
		ENDPOINTS.put("queryWatchOpusInfo", ComicPortal::watchInfo);
		ENDPOINTS.put("opusAuth", ComicPortal::opusAuth);
		ENDPOINTS.put("getRandomOpusInfoList", ComicPortal::randomOpusList);
		ENDPOINTS.put("addBrowsingHistory", params -> record(HISTORY, params, "content_id"));
		ENDPOINTS.put("addMark", params -> record(MARKS, params, "content_s"));
		PortalOrders.register(ENDPOINTS);
	}

	/** 用户 id 与手机号 */
	static final Map<String, String> MOBILES = new ConcurrentHashMap<String, String>();
	/** 作品与收藏它的用户 */
	static final Map<String, Set<String>> FAVORS = new ConcurrentHashMap<String, Set<String>>();
	/** 作品的评论，新的在前 */
	static final Map<String, List<Map<String, Object>>> COMMENTS = new ConcurrentHashMap<String, List<Map<String, Object>>>();

	/**
	 * 这个类（所在的 Robolectric 沙箱）的服务是否正在端口上；另一个沙箱的同一服务占着端口时先停掉它。
	 * 正在服务的实例记在 JVM 共用的 System 属性中
	 */
	static boolean serving(String name, HttpServer own) {
		Object current = System.getProperties().get(name);
		if (own != null && current == own) {
			return true;
		}
		if (current instanceof HttpServer) {
			((HttpServer) current).stop(0);
		}
		return false;
	}

	/** 启动（同一沙箱中只启动一次） */
	@SuppressWarnings("unchecked")
	public static synchronized void start() throws IOException {
		if (serving(ComicPortal.class.getName(), server)) {
			return;
		}
		data = JSON.readValue(new File(DATA, "portal.json"), Map.class);
		URL base = new URL(UrlConfig.BASE);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", base.getPort() < 0 ? 80 : base.getPort()), 0);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "comic-portal");
			t.setDaemon(true);
			return t;
		}));
		server.createContext(base.getPath(), ComicPortal::handle);
		server.start();
		System.getProperties().put(ComicPortal.class.getName(), server);
	}

	/** 停下（测试中断网） */
	public static synchronized void stop() {
		Object current = System.getProperties().remove(ComicPortal.class.getName());
		if (current instanceof HttpServer) {
			((HttpServer) current).stop(0);
		}
	}

	private static void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			String name = path.substring(path.lastIndexOf('/') + 1);
			if (path.contains("/images/")) {
				File image = new File(DATA, "images/" + name);
				send(exchange, image.isFile() ? 200 : 404, "image/png", image.isFile() ? Files.readAllBytes(image.toPath()) : new byte[0]);
				return;
			}
			if (path.contains("/verify/")) {
				send(exchange, 200, "image/png", PortalOrders.image(name));
				return;
			}
			if (path.contains("/content/") || path.contains("/page/") || path.contains("/download/")) {
				Map<String, String> query = new HashMap<String, String>();
				parse(exchange.getRequestURI().getRawQuery(), query);
				read(exchange, path, query);
				return;
			}
			Endpoint endpoint = ENDPOINTS.get(name.replace(".brinofen", ""));
			if (endpoint == null) {
				send(exchange, 404, "text/plain", new byte[0]);
				return;
			}
			Map<String, String> params = new HashMap<String, String>();
			parse(exchange.getRequestURI().getRawQuery(), params);
			parse(body(exchange), params);
			USER.set(user(exchange.getRequestHeaders().getFirst("msg")));
			byte[] reply = JSON.writeValueAsBytes(endpoint.reply(params));
			if ("1".equals(exchange.getRequestHeaders().getFirst("isGzip"))) {
				ByteArrayOutputStream zipped = new ByteArrayOutputStream();
				GZIPOutputStream gzip = new GZIPOutputStream(zipped);
				gzip.write(reply);
				gzip.close();
				exchange.getResponseHeaders().set("Content-Encoding", "gzip");
				reply = zipped.toByteArray();
			}
			send(exchange, 200, "application/json; charset=UTF-8", reply);
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", new byte[0]);
		}
	}

	private static String body(HttpExchange exchange) throws IOException {
		InputStream in = exchange.getRequestBody();
		if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
			in = new GZIPInputStream(in);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toString("UTF-8");
	}

	private static void parse(String query, Map<String, String> params) throws IOException {
		if (query == null || query.isEmpty()) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** msg 为 序号##AES(签名MD5, 用户##时间##动作)；未登录的客户端以 brinofen 为用户 */
	static String user(String msg) {
		String[] parts = msg == null ? new String[0] : msg.split("##", 2);
		String plain = parts.length < 2 ? null : AESUtils.decrypt(HdmManager.getSignMD5(), parts[1]);
		String user = plain == null ? null : plain.split("##")[0];
		return "brinofen".equals(user) ? null : user;
	}

	/** 用户已得的积分 */
	public static synchronized int points(String user) {
		return POINTS.getOrDefault(user, 0);
	}

	// 数据

	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> list(Map<String, Object> parent, String key) {
		return (List<Map<String, Object>>) parent.get(key);
	}

	static Map<String, Object> channel(String channelId) {
		for (Map<String, Object> channel : list(data, "channels")) {
			if (String.valueOf(channel.get("channel_id")).equals(channelId)) {
				return channel;
			}
		}
		return null;
	}

	static List<Map<String, Object>> comics(String key, String value) {
		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> comic : list(data, "comics")) {
			if (value == null || value.equals(String.valueOf(comic.get(key)))) {
				result.add(comic);
			}
		}
		return result;
	}

	// 回复

	static Map<String, Object> ok() {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("res_code", 0);
		reply.put("res_msg", "");
		return reply;
	}

	static Map<String, Object> error(String message) {
		Map<String, Object> reply = ok();
		reply.put("res_code", 1);
		reply.put("res_msg", message);
		return reply;
	}

	/** 列表的一页：page_index 从 1 起 */
	static Map<String, Object> page(List<?> items, Map<String, String> params) {
		int size = Integer.parseInt(params.getOrDefault("page_size", "20"));
		int index = Integer.parseInt(params.getOrDefault("page_index", "1"));
		Map<String, Object> reply = ok();
		reply.put("list", items.subList(Math.min(items.size(), (index - 1) * size), Math.min(items.size(), index * size)));
		reply.put("sum_line", items.size());
		reply.put("sum_page", (items.size() + size - 1) / size);
		return reply;
	}

	/** 列表中的作品（CartoonItem） */
	static Map<String, Object> opusItem(Map<String, Object> comic) {
		List<Map<String, Object>> chapters = list(comic, "chapters");
		Map<String, Object> item = new LinkedHashMap<String, Object>();
		item.put("chann_id", comic.get("channel_id"));
		item.put("opus_id", comic.get("opus_id"));
		item.put("opus_name", comic.get("opus_name"));
		item.put("opus_url", IMAGES + comic.get("cover"));
		if (comic.containsKey("banner")) {
			item.put("opus_url_720404", IMAGES + comic.get("banner"));
		}
		item.put("opus_desc", comic.get("opus_desc"));
		item.put("sum_count", chapters.size());
		item.put("last_content_name", chapters.get(chapters.size() - 1).get("content_name"));
		return item;
	}

	static List<Map<String, Object>> opusItems(List<Map<String, Object>> comics) {
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> comic : comics) {
			items.add(opusItem(comic));
		}
		return items;
	}

	// 频道

	static Object channelTabs(Map<String, String> params) {
		Map<String, Object> channel = channel(params.get("channel_id"));
		if (channel == null) {
			return error("频道不存在");
		}
		List<Map<String, Object>> classes = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> cls : list(channel, "classes")) {
			Map<String, Object> tab = new LinkedHashMap<String, Object>(cls);
			tab.put("parent_id", "class");
			classes.add(tab);
		}
		Map<String, Object> reply = page(classes, params);
		reply.put("channel_name", channel.get("channel_name"));
		return reply;
	}

	static Object channelRecmd(Map<String, String> params) {
		String channelId = params.get("channel_id");
		return channel(channelId) == null ? error("频道不存在") : page(opusItems(comics("channel_id", channelId)), params);
	}

	static Object classOpusList(Map<String, String> params) {
		List<Map<String, Object>> comics = comics("class_id", params.get("class_id"));
		comics.retainAll(comics("channel_id", params.get("channel_id")));
		return page(opusItems(comics), params);
	}

	static Object recmdInfo(Map<String, String> params) {
		List<Map<String, Object>> featured = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> comic : comics("channel_id", null)) {
			if (comic.containsKey("banner")) {
				featured.add(comic);
			}
		}
		return page(opusItems(featured), params);
	}

	// 分享

	/** 分享得积分：登录用户每分享一次得 SHARE_POINTS 分 */
	static Object shareSubmit(Map<String, String> params) {
		String user = USER.get();
		if (user == null) {
			return error("请先登录");
		}
		if ("2".equals(params.get("type")) && comics("opus_id", params.get("opus_id")).isEmpty()) {
			return error("作品不存在");
		}
		synchronized (ComicPortal.class) {
			POINTS.merge(user, SHARE_POINTS, Integer::sum);
		}
		Map<String, Object> reply = ok();
		reply.put("jf_hint", "分享成功，获得" + SHARE_POINTS + "积分");
		return reply;
	}

	// 用户

	static Object autoLogin(Map<String, String> params) {
		String mobile = params.getOrDefault("mobile", "");
		if (!mobile.matches("1\\d{10}")) {
			return error("手机号不正确");
		}
		String userId = "u" + mobile;
		MOBILES.put(userId, mobile);
		Map<String, Object> info = new LinkedHashMap<String, Object>();
		info.put("user_id", userId);
		info.put("mobile_num", mobile);
		info.put("user_type", 1);
		info.put("province_id", "01");
		info.put("user_time", AESUtils.encrypt(HdmManager.getSignMD5(), System.currentTimeMillis() + "##" + userId + "##" + mobile));
		Map<String, Object> reply = ok();
		reply.put("info", info);
		return reply;
	}

	// 作品详情

	static Map<String, Object> comic(Map<String, String> params) {
		List<Map<String, Object>> found = comics("opus_id", params.get("opus_id"));
		return found.isEmpty() ? null : found.get(0);
	}

	static Set<String> favors(String opusId) {
		return FAVORS.computeIfAbsent(opusId, id -> Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>()));
	}

	static boolean favored(String opusId) {
		return USER.get() != null && favors(opusId).contains(USER.get());
	}

	static List<Map<String, Object>> comments(String opusId) {
		return COMMENTS.computeIfAbsent(opusId, id -> Collections.synchronizedList(new ArrayList<Map<String, Object>>()));
	}

	/** 一页目录：order_type 为 1 时倒序 */
	static Map<String, Object> chapters(Map<String, Object> comic, Map<String, String> params) {
		List<Map<String, Object>> chapters = new ArrayList<Map<String, Object>>();
		int index = 0;
		for (Map<String, Object> chapter : list(comic, "chapters")) {
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			item.put("index_id", ++index);
			item.put("content_id", chapter.get("content_id"));
			item.put("content_name", chapter.get("content_name"));
			item.put("is_free", chapter.get("is_free"));
			chapters.add(item);
		}
		if ("1".equals(params.get("order_type"))) {
			Collections.reverse(chapters);
		}
		return page(chapters, params);
	}

	static Object baseInfoWithDirc(Map<String, String> params) {
		Map<String, Object> comic = comic(params);
		if (comic == null) {
			return error("作品不存在");
		}
		String opusId = (String) comic.get("opus_id");
		Map<String, Object> cls = null;
		for (Map<String, Object> c : list(channel(String.valueOf(comic.get("channel_id"))), "classes")) {
			if (c.get("class_id").equals(comic.get("class_id"))) {
				cls = c;
			}
		}
		Map<String, Object> info = new LinkedHashMap<String, Object>(opusItem(comic));
		info.put("author_name", comic.get("author_name"));
		info.put("tag_value", cls.get("class_name"));
		info.put("view_type", 1);
		info.put("favor", favors(opusId).size());
		info.put("is_favor", favored(opusId) ? 1 : 0);
		info.put("comment_num", comments(opusId).size());
		info.putAll(PortalOrders.wholeOrder(opusId));
		info.put("share_text", "《" + comic.get("opus_name") + "》" + comic.get("opus_desc") + " " + UrlConfig.HDM_DOWNLOAD_URL);
		Map<String, Object> reply = chapters(comic, params);
		reply.put("info", info);
		reply.put("class_list", Collections.singletonList(cls));
		return reply;
	}

	static Object catalogueList(Map<String, String> params) {
		Map<String, Object> comic = comic(params);
		return comic == null ? error("作品不存在") : chapters(comic, params);
	}

	static Object externalInfo(Map<String, String> params) {
		Map<String, Object> comic = comic(params);
		if (comic == null) {
			return error("作品不存在");
		}
		Map<String, Object> info = new LinkedHashMap<String, Object>();
		info.put("is_favor", favored((String) comic.get("opus_id")) ? 1 : 0);
		info.put("is_subscribe", 0);
		info.putAll(PortalOrders.wholeOrder((String) comic.get("opus_id")));
		Map<String, Object> reply = ok();
		reply.put("info", info);
		return reply;
	}

	static Object favor(Map<String, String> params, boolean add) {
		Map<String, Object> comic = comic(params);
		String user = USER.get();
		if (user == null) {
			return error("请先登录");
		}
		if (comic == null) {
			return error("作品不存在");
		}
		Set<String> favors = favors((String) comic.get("opus_id"));
		if (add) {
			favors.add(user);
		} else {
			favors.remove(user);
		}
		Map<String, Object> reply = ok();
		reply.put("res_msg", add ? "收藏成功" : "已取消收藏");
		reply.put("jf_hint", "");
		return reply;
	}

	// 评论

	static Object commentList(Map<String, String> params) {
		Map<String, Object> comic = comic(params);
		return comic == null ? error("作品不存在") : page(new ArrayList<Map<String, Object>>(comments((String) comic.get("opus_id"))), params);
	}

	static Object addComment(Map<String, String> params) {
		Map<String, Object> comic = comic(params);
		String user = USER.get();
		String content = params.getOrDefault("content", "").trim();
		if (user == null) {
			return error("请先登录");
		}
		if (comic == null) {
			return error("作品不存在");
		}
		if (content.isEmpty()) {
			return error("评论内容不能为空");
		}
		String mobile = MOBILES.get(user);
		Map<String, Object> comment = new LinkedHashMap<String, Object>();
		comment.put("user_name", mobile == null ? user : mobile.substring(0, 3) + "****" + mobile.substring(7));
		comment.put("comment_content", content);
		comment.put("comment_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		comment.put("user_url", "");
		comments((String) comic.get("opus_id")).add(0, comment);
		Map<String, Object> reply = ok();
		reply.put("res_msg", "评论成功");
		reply.put("jf_hint", "");
		reply.put("info", Collections.singletonMap("is_checked", 1));
		return reply;
	}

	// 推荐

	static Object opusRecmdAndGuess(Map<String, String> params) {
		Map<String, Object> comic = comic(params);
		if (comic == null) {
			return error("作品不存在");
		}
		List<Map<String, Object>> sameChannel = comics("channel_id", String.valueOf(comic.get("channel_id")));
		List<Map<String, Object>> sameAuthor = comics("author_name", (String) comic.get("author_name"));
		sameChannel.remove(comic);
		sameAuthor.remove(comic);
		Map<String, Object> reply = ok();
		reply.put("recmd_list", opusItems(sameChannel));
		reply.put("same_author_list", opusItems(sameAuthor));
		return reply;
	}

	// 阅读

	/** token 的有效期（毫秒） */
	static final long TOKEN_LIFE = 30 * 60 * 1000L;
	/** 发出的 token 与发出的时间 */
	public static final Map<String, Long> TOKENS = new ConcurrentHashMap<String, Long>();
	/** 用户订购了的话：用户:content_id */
	public static final Set<String> ORDERED = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

	static String issueToken() {
		String token = UUID.randomUUID().toString().replace("-", "");
		TOKENS.put(token, System.currentTimeMillis());
		return token;
	}

	static Object settingConfig(Map<String, String> params) {
		Map<String, Object> info = new LinkedHashMap<String, Object>();
		info.put("time", System.currentTimeMillis());
		info.put("token", AESUtils.encrypt(HdmManager.getSignMD5(), issueToken()));
		info.put("invalid_time", TOKEN_LIFE);
		info.put("ad_service_key", AdServer.SERVICE_KEY);
		Map<String, Object> reply = ok();
		reply.put("info", info);
		return reply;
	}

	/** 与 SDK 的 SettingConfigDP.getRedirectUrl 相同：b64url(md5(token + 路径 + e)) */
	static String sign(String token, String path, String expiry) {
		String md5 = MD5.getInstance().getMD532(token + path + expiry);
		return Base64.encode(MD5.hex2byte(md5)).replace('+', '-').replace('/', '_').replace("=", "");
	}

	static String signed(String url, String token, String expiry) throws IOException {
		return url + "?st=" + sign(token, new URL(url).getPath(), expiry) + "&e=" + expiry;
	}

	/** 签名有效时为签名用的 token：e 未过，token 是发出的且未过期 */
	static String signer(String path, Map<String, String> params) {
		String st = params.get("st");
		String expiry = params.get("e");
		long now = System.currentTimeMillis();
		if (st == null || expiry == null || !expiry.matches("\\d+") || Long.parseLong(expiry) * 1000 < now) {
			return null;
		}
		for (Map.Entry<String, Long> token : TOKENS.entrySet()) {
			if (token.getValue() + TOKEN_LIFE >= now && sign(token.getKey(), path, expiry).equals(st)) {
				return token.getKey();
			}
		}
		return null;
	}

	static int chapterIndex(Map<String, Object> comic, String contentId) {
		List<Map<String, Object>> chapters = comic == null ? Collections.<Map<String, Object>>emptyList() : list(comic, "chapters");
		for (int i = 0; i < chapters.size(); i++) {
			if (chapters.get(i).get("content_id").equals(contentId)) {
				return i;
			}
		}
		return -1;
	}

	static boolean canRead(Map<String, Object> chapter) {
		return "0".equals(String.valueOf(chapter.get("is_free"))) || ORDERED.contains(USER.get() + ":" + chapter.get("content_id"));
	}

	static String contentUrl(Map<String, Object> comic, Map<String, Object> chapter) {
		return UrlConfig.BASE + "content/" + comic.get("opus_id") + "/" + chapter.get("content_id");
	}

	/** 一话的观看信息：地址未签名（动画频道 4 的由服务器签好） */
	static Object watchInfo(Map<String, String> params) throws IOException {
		Map<String, Object> comic = comic(params);
		int index = chapterIndex(comic, params.get("content_id"));
		if (index < 0) {
			return error("章节不存在");
		}
		List<Map<String, Object>> chapters = list(comic, "chapters");
		Map<String, Object> chapter = chapters.get(index);
		String url = contentUrl(comic, chapter);
		if ("4".equals(String.valueOf(comic.get("channel_id")))) {
			url = signed(url, issueToken(), String.valueOf((System.currentTimeMillis() + TOKEN_LIFE) / 1000));
		}
		Map<String, Object> reply = ok();
		reply.put("url", url);
		reply.put("opus_name", comic.get("opus_name"));
		reply.put("content_name", chapter.get("content_name"));
		reply.put("is_free", chapter.get("is_free"));
		reply.put("is_favor", favored((String) comic.get("opus_id")) ? 1 : 0);
		reply.put("plugin_type", canRead(chapter) ? 0 : 1);
		reply.put("index_id", index + 1);
		reply.put("sum_count", chapters.size());
		reply.put("next_content_id", index + 1 < chapters.size() ? chapters.get(index + 1).get("content_id") : "");
		reply.put("prev_content_id", index > 0 ? chapters.get(index - 1).get("content_id") : "");
		reply.put("opus_url", IMAGES + comic.get("cover"));
		reply.put("share_text", "我在看《" + comic.get("opus_name") + "》" + chapter.get("content_name"));
		return reply;
	}

	/** 鉴权：免费或已订购的话可以看，否则给出这一话的产品 */
	static Object opusAuth(Map<String, String> params) {
		Map<String, Object> comic = comic(params);
		int index = chapterIndex(comic, params.get("content_id"));
		if (index < 0) {
			return error("章节不存在");
		}
		Map<String, Object> chapter = list(comic, "chapters").get(index);
		Map<String, Object> reply = ok();
		reply.put("isCanUse", canRead(chapter) ? 1 : 0);
		reply.put("url", params.getOrDefault("watch_type", "").endsWith("Download")
				? UrlConfig.BASE + "download/" + comic.get("opus_id") + "/" + chapter.get("content_id") : contentUrl(comic, chapter));
		reply.put("is_free", String.valueOf(chapter.get("is_free")));
		reply.put("opus_name", comic.get("opus_name"));
		reply.put("content_name", chapter.get("content_name"));
		reply.put("cp_id", "cp" + comic.get("channel_id"));
		if (!canRead(chapter)) {
			Map<String, Object> order = new LinkedHashMap<String, Object>();
			order.put("product_id", "c" + chapter.get("content_id"));
			order.put("product_name", chapter.get("content_name"));
			order.put("product_type", 1);
			order.put("product_price", 0.5);
			order.put("product_original_price", 0.5);
			order.put("spending_type", 1);
			reply.put("list", Collections.singletonList(order));
		}
		return reply;
	}

	static Object randomOpusList(Map<String, String> params) {
		List<Map<String, Object>> comics = comics("channel_id", params.get("channel_id"));
		Collections.shuffle(comics);
		int num = Integer.parseInt(params.getOrDefault("num", "9"));
		Map<String, Object> reply = ok();
		reply.put("list", opusItems(comics.subList(0, Math.min(num, comics.size()))));
		return reply;
	}

	/** 记下用户的浏览历史或书签 */
	static Object record(Map<String, List<String>> records, Map<String, String> params, String content) {
		String user = USER.get();
		if (user == null) {
			return error("请先登录");
		}
		String mark = params.containsKey("mark_t") ? ":" + params.get("mark_t") : "";
		records.computeIfAbsent(user, u -> Collections.synchronizedList(new ArrayList<String>())).add(params.get(content) + mark);
		Map<String, Object> reply = ok();
		reply.put("res_msg", mark.isEmpty() ? "" : "书签已添加");
		reply.put("jf_hint", "");
		return reply;
	}

	/** 一话的页面列表或一页图片；签名不对时 403 */
	@SuppressWarnings("unchecked")
	static void read(HttpExchange exchange, String path, Map<String, String> query) throws IOException {
		String[] parts = path.substring(new URL(UrlConfig.BASE).getPath().length() - 1).split("/");
		Map<String, String> ids = new HashMap<String, String>();
		ids.put("opus_id", parts[2]);
		Map<String, Object> comic = comic(ids);
		int index = parts.length > 3 ? chapterIndex(comic, parts[3]) : -1;
		String token = signer(path, query);
		if (token == null || index < 0) {
			send(exchange, token == null ? 403 : 404, "text/plain", new byte[0]);
			return;
		}
		Map<String, Object> chapter = list(comic, "chapters").get(index);
		List<String> pages = (List<String>) chapter.get("pages");
		if ("download".equals(parts[1])) {
			download(exchange, pages);
			return;
		}
		if ("page".equals(parts[1])) {
			int n = Integer.parseInt(parts[4]);
			send(exchange, 200, "image/png", Files.readAllBytes(new File(DATA, "images/" + pages.get(n - 1)).toPath()));
			return;
		}
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int n = 1; n <= pages.size(); n++) {
			byte[] png = Files.readAllBytes(new File(DATA, "images/" + pages.get(n - 1)).toPath());
			Map<String, Object> page = new LinkedHashMap<String, Object>();
			page.put("width", ByteBuffer.wrap(png, 16, 8).getInt());
			page.put("height", ByteBuffer.wrap(png, 20, 4).getInt());
			page.put("url", signed(UrlConfig.BASE + "page/" + parts[2] + "/" + parts[3] + "/" + n, token, query.get("e")));
			list.add(page);
		}
		send(exchange, 200, "application/json; charset=UTF-8", JSON.writeValueAsBytes(Collections.singletonMap("pages", list)));
	}

	/** 一话的下载文件：各页图片依次放在一个 zip 中；请求带 Range: bytes=n- 时从第 n 个字节起给出（206） */
	static void download(HttpExchange exchange, List<String> pages) throws IOException {
		ByteArrayOutputStream zipped = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(zipped);
		for (int n = 1; n <= pages.size(); n++) {
			File image = new File(DATA, "images/" + pages.get(n - 1));
			ZipEntry entry = new ZipEntry(String.format("%03d.png", n));
			entry.setTime(image.lastModified());
			zip.putNextEntry(entry);
			zip.write(Files.readAllBytes(image.toPath()));
			zip.closeEntry();
		}
		zip.close();
		byte[] file = zipped.toByteArray();
		String range = exchange.getRequestHeaders().getFirst("Range");
		int from = range != null && range.matches("bytes=\\d+-") ? Integer.parseInt(range.substring(6, range.length() - 1)) : 0;
		if (from >= file.length) {
			send(exchange, 416, "text/plain", new byte[0]);
			return;
		}
		exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
		if (from > 0) {
			exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (file.length - 1) + "/" + file.length);
		}
		send(exchange, from > 0 ? 206 : 200, "application/zip", Arrays.copyOfRange(file, from, file.length));
	}
}
