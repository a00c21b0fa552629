package com.nordalix.mybus;

import android.content.DialogInterface;

class AppointmentExitDialogListener implements DialogInterface.OnClickListener {
    private final int action;
    final AppointmentDetailActivity activity;

    AppointmentExitDialogListener(AppointmentDetailActivity appointmentdetailactivity, int i) {
        activity = appointmentdetailactivity;
        action = i;
    }

    /**
     * action 0 exits the app and 1 goes home. Any other value only finishes this screen.
     */
    public void onClick(DialogInterface dialoginterface, int i) {
        if (action == 0)
        	activity.exitApp();
        else if (action == 1)
        	AppointmentDetailActivity.gotoHomePage(activity);
        else
        	activity.finish();
    }
}
