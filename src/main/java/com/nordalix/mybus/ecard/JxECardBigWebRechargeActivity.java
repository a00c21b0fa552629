package com.nordalix.mybus.ecard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.nordalix.mybus.account.UserAccount;
import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.utils.PaddingUtil;

import java.net.HttpURLConnection;

/**
 * 外部卡的网页充值：在网页中支付（外部页面），支付结果页出现后以其终端流水号（termSsn）为订单号对卡做圈存初始化，
 * 向服务器换取 MAC2 写卡（WebRechargeHandler）。意图即卡片的意图（另带 cost、payType）。
 */
public class JxECardBigWebRechargeActivity extends BaseActivity {
	static String orderId, termSsn;
	WebView webView;
	Handler handler = new WebRechargeHandler(this);
	HttpURLConnection connection;
	Intent failIntent;
	String mac2, macResult, reqTime, posSeq, rechargeUrl, pendingResult;
	boolean resultHandled;

	/** 网页经 window.handler 送回页面内容 */
	static class GetMessage {
		final JxECardBigWebRechargeActivity activity;

		GetMessage(JxECardBigWebRechargeActivity activity) {
			this.activity = activity;
		}

		@JavascriptInterface
		public void show(String html) {
		}

		@JavascriptInterface
		public void containsResult(String html) {
			if (termSsn != null && !activity.resultHandled) {
				activity.pendingResult = html;
				activity.handler.post(new GetMessageRunnable(this));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		failIntent = getIntent();
		webView = new WebView(this);
		setContentView(webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new GetMessage(this), "handler");
		webView.setWebViewClient(new BigWebRechargeWebViewClient(this));
		webView.loadUrl(AppConfig.serverUrl + "/WebRecharge?mobile=" + UserAccount.phone + "&cardid="
				+ EcardCardUtil.cardInfo.getCardId() + "&cost=" + failIntent.getStringExtra("cost"));
	}

	/** 支付结果页：圈存初始化后向服务器申请 MAC2 */
	void handleResult(String result) {
		resultHandled = true;
		orderId = termSsn;
		if (EcardCardUtil.initRecharge(String.valueOf(Math.round(Double.parseDouble(failIntent.getStringExtra("cost")) * 100)),
				failIntent) == 1) {
			handler.sendEmptyMessage(2);
			return;
		}
		new BigRechargeRequestThread(this, AppConfig.serverUrl + "/api?optype=01&cardid=" + EcardCardUtil.cardInfo.getCardId()
				+ "&cardseq=" + PaddingUtil.pad(EcardCardUtil.loadInfo.getSequence(), 6)
				+ PaddingUtil.pad(String.valueOf(Integer.parseInt(EcardCardUtil.cardInfo.getHexValue(), 16)), 8)
				+ PaddingUtil.pad(EcardCardUtil.amount, 8) + PaddingUtil.pad(EcardCardUtil.terminalNo, 8) + EcardCardUtil.tradeType
				+ EcardCardUtil.loadInfo.getKeyVersion() + EcardCardUtil.loadInfo.getAlgorithmId() + "&rand="
				+ EcardCardUtil.loadInfo.getRandom() + "&mac1=" + EcardCardUtil.loadInfo.getMac1() + "&cardvaldate="
				+ EcardCardUtil.cardInfo.getValidDate() + "&orderid=" + orderId).start();
	}

	void sendRechargeRequest(String url, String type) {
		new BigRechargePreloadThread(this, url).start();
	}
}
