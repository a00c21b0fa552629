/*
 * Retry button handler: with no network it only toasts; otherwise it shows loading, reloads the
 * current ad's URL, resumes from mTempPos, starts, and posts a PlaybackRunnable to the activity
 * handler.
 */
package com.brinevik.ad;

import android.view.View;

import com.brinevik.android.net.NetworkUtils;
import com.brinevik.android.utils.ToastUtil;

class RetryClickListener implements View.OnClickListener {

    final AdActivity activity;

    RetryClickListener(AdActivity adActivity) {
        activity = adActivity;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtil.displayToast("\u7f51\u7edc\u8fd8\u6ca1\u8fde\u63a5\u5462\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\uff5e");
        } else {
            activity.mReloadView.setVisibility(View.GONE);
            activity.mLoadingView.setVisibility(View.VISIBLE);
            final String path = activity.mCurrentAd != null ? activity.mCurrentAd.accessUrl : "";
            activity.mVideoView.setVideoPath(path);
            // 从上次的播放位置继续播放
            activity.mVideoView.seekTo(activity.mTempPos);
            activity.mVideoView.start();
            // PlaybackRunnable is an inner class of AdActivity, so it is created through the
            // activity instance.
            activity.mHandler.post(activity.new PlaybackRunnable());
        }
    }
}
