package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

/**
 * Stand-in for the Umeng share SDK's share service, which can't be had: no platform is reached. A
 * share with content is taken as posted (code 200), one without fails (-1); the listener hears of it
 * on the main thread.
 */
public class UMSocialService {
	private String content = "";

	public void setShareContent(String content) {
		this.content = content;
	}

	public void postShare(Context context, final SHARE_MEDIA platform, final SnsPostListener listener) {
		listener.onStart();
		final int code = content == null || content.isEmpty() ? -1 : 200;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onComplete(platform, code, new SocializeEntity());
			}
		});
	}
}
