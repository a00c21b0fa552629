package com.nordalix.mybus;

import android.widget.CompoundButton;

class AppointmentEnableCheckedListener
implements CompoundButton.OnCheckedChangeListener {
    final AppointmentDetailActivity activity;

    AppointmentEnableCheckedListener(AppointmentDetailActivity appointmentdetailactivity) {
        activity = appointmentdetailactivity;
    }

    /**
     * Status is 0 when checked and 1 when unchecked. The label follows the same flag.
     */
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        int i = 1;
        if (flag)
            i = 0;
        activity.appointment.setStatus(i);
        if (flag) {
        	activity.statusText.setText("开通");
        } else {
        	activity.statusText.setText("停用");
        }
    }
}
