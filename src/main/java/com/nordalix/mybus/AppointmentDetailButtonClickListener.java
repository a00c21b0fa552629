package com.nordalix.mybus;

import android.view.View;

class AppointmentDetailButtonClickListener implements View.OnClickListener {
    final AppointmentDetailActivity activity;

    AppointmentDetailButtonClickListener(AppointmentDetailActivity appointmentdetailactivity) {
        activity = appointmentdetailactivity;
    }

    /**
     * Every click is delegated to handleButtonClick.
     */
    @Override
	public void onClick(View view) {
		activity.handleButtonClick();
	}
}
