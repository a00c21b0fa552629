package com.brinevik.ad;

import android.app.Activity;

import com.brinevik.ad.entity.AdResponse;

/**
 * 放广告。占位：看广告的功能还没有接上，按广告失败处理
 */
public class AdHelper {
	public static void startAdPlay(Activity activity, AdCallback callback, String contentId, AdResponse response) {
		callback.onAdFailed("");
	}
}
