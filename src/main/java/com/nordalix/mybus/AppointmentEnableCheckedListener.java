/*
 * Keeps the appointment's status and its status label in step with a check box: checked stores 0
 * and shows 开通, unchecked stores 1 and shows 停用.
 */
package com.nordalix.mybus;

import android.widget.CompoundButton;

class AppointmentEnableCheckedListener
implements CompoundButton.OnCheckedChangeListener {
    final AppointmentDetailActivity activity;

    AppointmentEnableCheckedListener(AppointmentDetailActivity detailActivity) {
        activity = detailActivity;
    }

    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // 1 is the default, so only a checked box turns it into 0.
        int status = 1;
        if (isChecked)
            status = 0;
        activity.appointment.setStatus(status);
        if (isChecked) {
        	activity.statusText.setText("开通");
        } else {
        	activity.statusText.setText("停用");
        }
    }
}
