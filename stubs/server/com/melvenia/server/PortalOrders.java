package com.melvenia.server;

import com.brinevik.framwork.encrypt.MD5;
import com.melvenia.common.UrlConfig;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * The comic portal's purchase endpoints (part of the ComicPortal stand-in), a billing stand-in:
 * every order is kept unpaid. getImageVerification issues a 4-digit code drawn in a PNG at
 * /ClientAndroid/verify/<id> and sends its MD5; subscribeProduct records the order and refuses it
 * (phone bill: unpaid; manbi coins: every user's balance is none); the Telecom and Unicom charge
 * info opens an order whose charge-result poll answers pending (res_code 2) while it stays unpaid;
 * subscribeForAdPlay orders a chapter for the user once the ad server reports its ad sequence watched
 * to the end for that user and chapter. The whole comic is offered as product w<opus_id>.
 */
public class PortalOrders {
	/** 用户的订单：用户、产品、支付方式、状态 */
	public static final List<Map<String, Object>> ORDERS = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
	/** 验证码：图片 id 与验证码，用户与最近的验证码 */
	static final Map<String, String> IMAGES = new ConcurrentHashMap<String, String>();
	public static final Map<String, String> CODES = new ConcurrentHashMap<String, String>();
	/** 3x5 点阵的数字 0-9，每行 3 位，自上而下 */
	private static final int[] DIGITS = { 0x7B6F, 0x2C97, 0x73E7, 0x73CF, 0x5BC9, 0x79CF, 0x79EF, 0x7249, 0x7BEF, 0x7BCF };
	private static final Random RANDOM = new Random();

	static void register(Map<String, ComicPortal.Endpoint> endpoints) {
		endpoints.put("getImageVerification", PortalOrders::imageVerification);
		endpoints.put("subscribeProduct", PortalOrders::subscribeProduct);
		endpoints.put("postTelecomChargeInfo", PortalOrders::chargeInfo);
		endpoints.put("postUnicomChargeInfo", PortalOrders::chargeInfo);
		endpoints.put("postTelecomChargeResult", PortalOrders::chargeResult);
		endpoints.put("postUnicomChargeResult", PortalOrders::chargeResult);
		endpoints.put("subscribeForAdPlay", PortalOrders::subscribeForAdPlay);
	}

	static String user() {
		return String.valueOf(ComicPortal.USER.get());
	}

	static Object imageVerification(Map<String, String> params) {
		String code = String.format("%04d", RANDOM.nextInt(10000));
		String id = UUID.randomUUID().toString().replace("-", "");
		IMAGES.put(id, code);
		CODES.put(user(), code);
		Map<String, Object> info = ComicPortal.ok();
		info.put("need_verify", 1);
		info.put("image_url", UrlConfig.BASE + "verify/" + id);
		info.put("code_md5", MD5.getInstance().getMD532(code));
		return info;
	}

	/** 验证码图片：每个点画成 6x6 像素 */
	static byte[] image(String id) throws IOException {
		String code = IMAGES.getOrDefault(id, "");
		BufferedImage image = new BufferedImage(code.length() * 24 + 6, 42, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				int i = (x - 6) / 24, col = (x - 6) % 24 / 6, row = (y - 6) / 6;
				boolean on = x >= 6 && y >= 6 && i < code.length() && col < 3 && row < 5
						&& (DIGITS[code.charAt(i) - '0'] >> (14 - row * 3 - col) & 1) == 1;
				image.setRGB(x, y, on ? 0x1a237e : 0xfff8e1);
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return png.toByteArray();
	}

	static Map<String, Object> order(Map<String, String> params, String status) {
		Map<String, Object> order = new LinkedHashMap<String, Object>();
		order.put("user", user());
		order.put("product_id", params.get("product_id"));
		order.put("spend_type", params.getOrDefault("spend_type", "0"));
		order.put("status", status);
		order.put("order_no", UUID.randomUUID().toString().replace("-", ""));
		ORDERS.add(order);
		return order;
	}

	static Object subscribeProduct(Map<String, String> params) {
		if (ComicPortal.USER.get() == null) {
			return ComicPortal.error("请先登录");
		}
		boolean coins = "1".equals(order(params, "unpaid").get("spend_type"));
		return ComicPortal.error(coins ? "漫币余额不足" : "话费支付未成功，订单未支付");
	}

	static Object chargeInfo(Map<String, String> params) {
		Map<String, Object> order = order(params, "unpaid");
		Map<String, Object> reply = ComicPortal.ok();
		reply.put("accessCode", "1065800");
		reply.put("chargeCode", order.get("order_no"));
		reply.put("orderNo", order.get("order_no"));
		return reply;
	}

	static Object chargeResult(Map<String, String> params) {
		synchronized (ORDERS) {
			for (Map<String, Object> order : ORDERS) {
				if (order.get("order_no").equals(params.get("code"))) {
					Map<String, Object> reply = ComicPortal.error("等待支付");
					reply.put("res_code", 2);
					return reply;
				}
			}
		}
		return ComicPortal.error("订单不存在");
	}

	/** 作品详情中的整本订购 */
	static Map<String, Object> wholeOrder(String opusId) {
		Map<String, Object> info = new LinkedHashMap<String, Object>();
		info.put("is_support_whole_order", 1);
		info.put("is_whole_ordered", 0);
		info.put("whole_order_id", "w" + opusId);
		info.put("whole_product_price", "1.0");
		return info;
	}

	static Object subscribeForAdPlay(Map<String, String> params) {
		String mobile = ComicPortal.MOBILES.get(user());
		String contentId = params.get("content_id");
		if (mobile == null || !(mobile + ":" + contentId).equals(AdServer.unlocked(params.get("ad_seq")))) {
			return ComicPortal.error("广告还没有看完");
		}
		order(params, "ad");
		ComicPortal.ORDERED.add(user() + ":" + contentId);
		Map<String, Object> reply = ComicPortal.ok();
		reply.put("res_msg", "订购成功");
		return reply;
	}
}
