/*
 * Reports an ad's end through AdBiz.submitAdFinish, then, unless the activity is closing, decides
 * what follows: a failed or missing reply, including when no item was given, toasts any server
 * message and calls playFailed.
 */
package com.brinevik.ad;

import com.brinevik.ad.entity.AdItem;
import com.brinevik.ad.entity.AdResponse;

class SubmitAdFinishRunnable implements Runnable {

    private final AdItem item;
    final AdActivity activity;
    private final boolean isComplete;

    /**
     * 结束广告runnable
     * 
     * @param adActivity
     * @param currentAd
     * @param isComplete
     */
    SubmitAdFinishRunnable(AdActivity adActivity, AdItem currentAd, boolean isComplete) {
        activity = adActivity;
        item = currentAd;
        this.isComplete = isComplete;
    }

    @Override
    public void run() {
        AdResponse adResponse = null;
        if (item != null) {
            // A complete play sends code 01 with the ad's duration; an incomplete one sends 00
            // with 0.
            adResponse = new AdBiz().submitAdFinish(activity.mAdResponse.result.sequence,
                    item.id,
                    isComplete ? "01" : "00",
                    isComplete ? item.duration : 0);
        }
        // 正在关闭时不再处理上报结果
        if (activity.mClosing) {
            return;
        }
        // 上报成功：最后一个广告完整播放则结束，未完整播放则按失败处理
        if (adResponse != null && adResponse.isSuccess()) {
            // Success on the last ad played fully calls playFinish, success on an incomplete play
            // calls playFailed, and success on a complete non-last ad does nothing here.
            if (activity.mAdResponse.isLastAd(item) && isComplete) {
                activity.playFinish();
            } else if (!isComplete) {
                activity.playFailed();
            }
        } else {
            if (adResponse != null && adResponse.result != null) {
                activity.runOnUiThread(new ShowFinishResultToastRunnable(this, adResponse));
            }
            activity.playFailed();
        }
    }
}
