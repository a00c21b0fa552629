/*
 * Moves focus to the primary input whenever its view is touched. It returns false so the touch is
 * not consumed and the view's normal handling still runs.
 */
package com.nordalix.mybus;

import android.view.MotionEvent;
import android.view.View;

class ZhanZhanSearchTouchListener implements View.OnTouchListener {
    final ZhanZhanParamActivity activity;

    ZhanZhanSearchTouchListener(ZhanZhanParamActivity paramActivity) {
        activity = paramActivity;
    }

    @Override
	public boolean onTouch(View view, MotionEvent event) {
        activity.primaryInput.requestFocus();
        return false;
    }
}
