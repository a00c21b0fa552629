/*
 * Calls skipPlay only on the first click; the activity's isSkipClicked flag, set after the call,
 * makes later clicks do nothing.
 */
package com.brinevik.ad;

import android.view.View;

class SkipClickListener implements View.OnClickListener {

    final AdActivity activity;

    SkipClickListener(AdActivity adActivity) {
        activity = adActivity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.isSkipClicked) {
            activity.skipPlay();
            activity.isSkipClicked = true;
        }
    }
}
