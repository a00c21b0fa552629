package com.nordalix.mybus.utils;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

/** What a page's script may ask of the app: sharing, whose outcome comes back to the page's MyBus.shareCallback. */
class MyBusJavascriptInterface {
	final Context context;
	final WebView webView;

	MyBusJavascriptInterface(Context context, WebView webView) {
		this.context = context;
		this.webView = webView;
	}

	/** Shares content on a platform named as in SHARE_MEDIA, such as "SINA". */
	@JavascriptInterface
	public void share(String platform, String content) {
		UMSocialService service = new UMSocialService();
		service.setShareContent(content);
		service.postShare(context, SHARE_MEDIA.valueOf(platform), new ShareResultListener(this));
	}
}
