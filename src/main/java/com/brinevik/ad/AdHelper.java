package com.brinevik.ad;

import android.app.Activity;
import android.content.Intent;

import com.brinevik.ad.entity.AdResponse;

/**
 * 放广告：打开 AdActivity 放广告服务器列出的广告，结果交给回调
 */
public class AdHelper {
    static AdCallback sCallback;
    static AdResponse sResponse;

    public static void startAdPlay(Activity activity, AdCallback callback, String contentId, AdResponse response) {
        sCallback = callback;
        sResponse = response;
        activity.startActivity(new Intent(activity, AdActivity.class));
    }
}
