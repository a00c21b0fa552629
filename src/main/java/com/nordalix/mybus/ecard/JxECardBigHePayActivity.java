package com.nordalix.mybus.ecard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.hepay.sdk.PayClient;
import com.nordalix.mybus.R;
import com.nordalix.mybus.account.UserAccount;
import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.defines.BaseActivity;

import java.net.HttpURLConnection;

/**
 * 外部卡的和包充值：意图即卡片的意图（另带 cost、payType）。向服务器下单取得支付会话，和包支付完成后对卡做圈存
 * 初始化，以 MAC1 向服务器换取 MAC2 写卡（PayResultHandler），并上报写卡结果。
 */
public class JxECardBigHePayActivity extends BaseActivity {
	static String orderId;
	HttpURLConnection connection;
	Handler handler = new PayResultHandler(this);
	Intent intent;
	PayClient payClient;
	String sessionId, mac2, result, reqTime, posSeq, requestUrl;
	/** 充值金额（元） */
	String amount;
	boolean firstPayCallback = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intent = getIntent();
		amount = intent.getStringExtra("cost");
		payClient = new PayClient(this);
		displayWaitingDialog(false, getString(R.string.is_reading_data));
		new SessionRequestThread(this, AppConfig.serverUrl + "/HePayOrder?mobile=" + UserAccount.phone + "&cardid="
				+ EcardCardUtil.cardInfo.getCardId() + "&cost=" + amount).start();
	}

	void requestMac2(String url) {
		new PayRequestThread(this, url).start();
	}

	void sendReport(String url, String type) {
		new StreamFetchThread(this, url).start();
	}
}
