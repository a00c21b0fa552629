/*
 * Click listener that forwards every click to the cancelPlay method of the activity it was built
 * with.
 */
package com.brinevik.ad;

import android.view.View;

class CancelPlayClickListener implements View.OnClickListener {

    final AdActivity activity;

    CancelPlayClickListener(AdActivity adActivity) {
        activity = adActivity;
    }

    @Override
    public void onClick(View v) {
        activity.cancelPlay();
    }
}
