package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the AliPay SDK, a billing service that can't be had: every payment answers unpaid,
 * as cancelled (resultStatus 6001). Only tests set paid: then it tells the order's notify_url that
 * out_trade_no is paid, as AliPay's server would, and answers 9000.
 */
public class AliPay {
	public static boolean paid = false;

	public AliPay(Activity activity, Handler handler) {
	}

	public String pay(String orderInfo) throws Exception {
		if (!paid)
			return "resultStatus={6001};memo={未支付};result={}";
		HttpURLConnection notify = (HttpURLConnection) new URL(field(orderInfo, "notify_url")).openConnection();
		notify.setDoOutput(true);
		OutputStream out = notify.getOutputStream();
		out.write(("trade_status=TRADE_SUCCESS&out_trade_no=" + URLEncoder.encode(field(orderInfo, "out_trade_no"), "UTF-8")
				+ "&total_fee=" + field(orderInfo, "total_fee")).getBytes("UTF-8"));
		out.close();
		notify.getResponseCode();
		return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
	}

	private static String field(String orderInfo, String name) {
		Matcher m = Pattern.compile(name + "=\"([^\"]*)\"").matcher(orderInfo);
		return m.find() ? m.group(1) : "";
	}
}
