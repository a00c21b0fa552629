/*
 * Starts a query when the input's editor action fires with action id 0. The static
 * useSecondaryQuery flag chooses either queryType 0 with startQuery(false) or queryType 3 with
 * startSecondaryQuery.
 */
package com.nordalix.mybus;

import android.view.KeyEvent;
import android.widget.TextView;

class ZhanZhanEditorActionListener
implements TextView.OnEditorActionListener {
    final ZhanZhanParamActivity activity;

    ZhanZhanEditorActionListener(ZhanZhanParamActivity paramActivity) {
        activity = paramActivity;
    }

    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == 0) {
            if (!ZhanZhanParamActivity.useSecondaryQuery) {
                activity.queryType = 0;
                activity.startQuery(false);
            } else {
                activity.queryType = 3;
                activity.startSecondaryQuery();
            }
        }
        // Returning false leaves the event unconsumed, so the default editor handling still runs.
        return false;
    }
}
