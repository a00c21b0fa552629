package com.nordalix.mybus;

import android.content.DialogInterface;

import com.nordalix.mybus.defines.AppConfig;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;

class AppointmentTimePickerConfirmListener
implements DialogInterface.OnClickListener {
    final AppointmentDetailActivity activity;

    AppointmentTimePickerConfirmListener(AppointmentDetailActivity appointmentdetailactivity) {
        activity = appointmentdetailactivity;
    }

    /**
     * Validates the picked start and end times and either keeps the dialog open or saves them and
     * closes it.
     */
    public void onClick(DialogInterface dialoginterface, int i) {
        boolean flag = false;
        String s = "";
        String s1 = "";
        try {
        	activity.startTimePicker.clearFocus();
        	activity.startHour = activity.startTimePicker.getCurrentHour();
        	activity.startMinute = activity.startTimePicker.getCurrentMinute();
        	activity.endTimePicker.clearFocus();
        	activity.endHour = activity.endTimePicker.getCurrentHour();
        	activity.endMinute = activity.endTimePicker.getCurrentMinute();
            s = new StringBuilder(String.valueOf(AppConfig.twoDigits(activity.startHour))).append(":").append(AppConfig.twoDigits(activity.startMinute)).toString();
            s1 = new StringBuilder(String.valueOf(AppConfig.twoDigits(activity.endHour))).append(":").append(AppConfig.twoDigits(activity.endMinute)).toString();
            Calendar calendar = Calendar.getInstance();
            // Both strings are parsed as HH:mm alone, so only the time of day is compared.
            calendar.setTimeInMillis((new SimpleDateFormat("HH:mm")).parse(s).getTime());
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTimeInMillis((new SimpleDateFormat("HH:mm")).parse(s1).getTime());
            // The end must be strictly later, so 09:30 to 09:15 and 09:30 to 09:30 are rejected. A
            // range crossing midnight, such as 22:00 to 01:00, is rejected too.
            if (calendar1.before(calendar)) {
                com.nordalix.mybus.utils.MessageUtil.showMessage(activity, "结束时间不能早于开始时间");
            } else if (calendar1.equals(calendar)) {
                com.nordalix.mybus.utils.MessageUtil.showMessage(activity, "开始时间不能等于结束时间");
            } else {
                flag = true;
            }
        } catch (Exception exception) {
        }
        // Toggling the dialog's private mShowing flag decides whether dismiss() really closes it
        if (!flag) {
            // Any exception above also leaves flag false and keeps the dialog open. The field is
            // looked up only on the direct superclass; failure is printed and dismiss is skipped.
            try {
            	Field field = dialoginterface.getClass().getSuperclass().getDeclaredField("mShowing");
            	field.setAccessible(true);
                field.set(dialoginterface, false);
                dialoginterface.dismiss();
            } catch (Exception exception1) {
                exception1.printStackTrace();
            }
        } else {
        	// The appointment and label change only after validation passes.
        	activity.appointment.setStartTime(s);
        	activity.appointment.setEndTime(s1);
        	activity.timeRangeText.setText(AppointmentManageActivity.formatTimeRange(activity.appointment));
            try {
            	Field field1 = dialoginterface.getClass().getSuperclass().getDeclaredField("mShowing");
            	field1.setAccessible(true);
                field1.set(dialoginterface, true);
                dialoginterface.dismiss();
            } catch (Exception exception2) {
                exception2.printStackTrace();
            }
        }
    }
}
