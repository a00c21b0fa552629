/*
 * Passes every click on its view straight to the detail activity's handleButtonClick, keeping
 * nothing but that activity reference.
 */
package com.nordalix.mybus;

import android.view.View;

class AppointmentDetailButtonClickListener implements View.OnClickListener {
    final AppointmentDetailActivity activity;

    AppointmentDetailButtonClickListener(AppointmentDetailActivity detailActivity) {
        activity = detailActivity;
    }

    @Override
	public void onClick(View view) {
		activity.handleButtonClick();
	}
}
