/*
 * Runnable that shares the app by shareId through ShareBiz and passes the result to
 * ShareHelp.showTip with ShareHelp's handler, but only while the user is online; offline, run does
 * nothing.
 */
package com.brinevik.android.help;

import com.melvenia.android.model.biz.ShareBiz;
import com.melvenia.common.dataprovider.NetworkInfoDP;

/**
 * 类：ShareAppTask <br>
 * 功能描述：分享应用的Task <br>
 * 
 */
class ShareAppTask implements Runnable {
	private final int shareId;

	ShareAppTask(int shareId) {
		this.shareId = shareId;
	}

	@Override
	public void run() {
		if (NetworkInfoDP.isUserOnline()) {
			ShareHelp.showTip(new ShareBiz().shareApp(shareId),ShareHelp.mHandler);
		}
	}
}
