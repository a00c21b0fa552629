/*
 * Passes every click on its view to the parameter activity's delAllHistoryItemsDialog, keeping no
 * state apart from that activity.
 */
package com.nordalix.mybus;

import android.view.View;

class ZhanZhanClearHistoryClickListener implements View.OnClickListener {
    final ZhanZhanParamActivity activity;

    ZhanZhanClearHistoryClickListener(ZhanZhanParamActivity paramActivity) {
        activity = paramActivity;
    }

    @Override
	public void onClick(View view) {
        activity.delAllHistoryItemsDialog();
    }
}
