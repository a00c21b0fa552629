/*
 * Handles the confirm button of the delete dialog. An appointment that is not yet saved just
 * closes the screen. An existing one gets a UserAccount built with the server URL, code 121 and
 * the appointment, then sendCmd, then a waiting dialog.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

import com.nordalix.mybus.net.UserAccount;

class AppointmentDeleteConfirmListener
implements DialogInterface.OnClickListener {
    final AppointmentDetailActivity activity;

    AppointmentDeleteConfirmListener(AppointmentDetailActivity detailActivity) {
        activity = detailActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (!activity.isExisting) {
        	activity.finish();
        } else {
        	activity.baseHp = new UserAccount(com.nordalix.mybus.defines.AppConfig.serverUrl, 
        			121, activity.appointment, activity);
        	activity.sendCmd();
        	activity.displayWaitingDialog(true, "正在删除数据，请稍等。。。");
        }
    }
}
