/*
 * Reports the result of a social share: on status 200 it calls the page's MyBus.shareCallback with
 * the platform name, and otherwise it shows a short failure toast.
 */
package com.nordalix.mybus.utils;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareResultListener implements SocializeListeners.SnsPostListener {
	final MyBusJavascriptInterface jsInterface;

	ShareResultListener(MyBusJavascriptInterface jsInterface) {
		this.jsInterface = jsInterface;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int eCode,
			SocializeEntity entity) {

		if (eCode == 200) {
			// The platform's enum constant name is passed to the script inside single quotes.
			jsInterface.webView.loadUrl("javascript:MyBus.shareCallback('"
					+ platform.name() + "')");
		} else {
			Toast.makeText(jsInterface.context, "分享失败", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
