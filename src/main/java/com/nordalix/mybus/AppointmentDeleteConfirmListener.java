package com.nordalix.mybus;

import android.content.DialogInterface;

import com.nordalix.mybus.net.UserAccount;

class AppointmentDeleteConfirmListener
implements DialogInterface.OnClickListener {
    final AppointmentDetailActivity activity;

    AppointmentDeleteConfirmListener(AppointmentDetailActivity appointmentdetailactivity) {
        activity = appointmentdetailactivity;
    }

    /**
     * A not-yet-saved appointment has nothing on the server, so the screen just closes.
     */
    public void onClick(DialogInterface dialoginterface, int i) {
        if (!activity.isExisting) {
        	activity.finish();
        } else {
        	// Command 121 is built with the appointment, sent, then the waiting dialog is shown.
        	activity.baseHp = new UserAccount(com.nordalix.mybus.defines.AppConfig.serverUrl, 
        			121, activity.appointment, activity);
        	activity.sendCmd();
        	activity.displayWaitingDialog(true, "正在删除数据，请稍等。。。");
        }
    }
}
