/*
 * Reports an ad's start via AdBiz.submitAdStart when the activity's ad response and the item both
 * exist; a null or unsuccessful reply shows the server message if present and calls playFailed,
 * and success needs nothing more.
 */
package com.brinevik.ad;

import com.brinevik.ad.entity.AdItem;
import com.brinevik.ad.entity.AdResponse;

class SubmitAdStartRunnable implements Runnable {

    private final AdItem item;
    final AdActivity activity;

    SubmitAdStartRunnable(AdActivity adActivity, AdItem item) {
        activity = adActivity;
        this.item = item;
    }

    @Override
    public void run() {
        if (activity.mAdResponse != null && item != null) {
            AdResponse adResponse = new AdBiz().submitAdStart(activity.mAdResponse.result.sequence,
                    item.id);
            if (adResponse == null || !adResponse.isSuccess()) {
                // 如果失败，显示toast
                if (adResponse != null && adResponse.result != null) {
                    activity.runOnUiThread(new ShowStartResultToastRunnable(this, adResponse));
                }
                activity.playFailed();
            }
        }
    }
}
