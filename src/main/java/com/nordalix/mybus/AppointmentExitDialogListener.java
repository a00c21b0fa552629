/*
 * Dialog button handler whose effect is fixed when it is built, by an action code: 0 exits the
 * app, 1 goes to the home page, and any other value only finishes the detail activity.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

class AppointmentExitDialogListener implements DialogInterface.OnClickListener {
    private final int action;
    final AppointmentDetailActivity activity;

    AppointmentExitDialogListener(AppointmentDetailActivity detailActivity, int action) {
        activity = detailActivity;
        this.action = action;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (action == 0)
        	activity.exitApp();
        else if (action == 1)
        	AppointmentDetailActivity.gotoHomePage(activity);
        else
        	activity.finish();
    }
}
