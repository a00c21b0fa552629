/*
 * On a playback error, toasts one of two messages chosen by network availability, then clears
 * pending handler work, swaps the loading view for the reload view and stops the video.
 */
package com.brinevik.ad;

import android.media.MediaPlayer;
import android.view.View;

import com.brinevik.android.help.PrintLog;
import com.brinevik.android.net.NetworkUtils;
import com.brinevik.android.utils.ToastUtil;

class PlaybackErrorListener implements MediaPlayer.OnErrorListener {

    final AdActivity activity;

    PlaybackErrorListener(AdActivity adActivity) {
        activity = adActivity;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        PrintLog.e("ad_activity", "onError");
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtil.displayToast("\u7f51\u7edc\u8fd8\u6ca1\u8fde\u63a5\u5462\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\uff5e");
        } else {
            ToastUtil.displayToast("\u64ad\u653e\u5931\u8d25\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5");
        }
        // 移除所有待执行的回调，显示重新加载视图并停止播放
        activity.mHandler.removeCallbacksAndMessages(null);
        activity.mReloadView.setVisibility(View.VISIBLE);
        activity.mLoadingView.setVisibility(View.GONE);
        activity.mVideoView.stopPlayback();
        // Returning true marks the error handled, so MediaPlayer does not go on to call the
        // completion listener.
        return true;
    }
}
