/*
 * Confirms the start and end time picker dialog. It reads both pickers into the activity's hour
 * and minute fields, formats them as HH:mm, and requires the end to be strictly after the start. A
 * valid range is stored in the appointment and shown through
 * AppointmentManageActivity.formatTimeRange, and an invalid one shows a message. Both outcomes end
 * in a reflective write to the dialog followed by dismiss().
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

import com.nordalix.mybus.defines.AppConfig;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;

class AppointmentTimePickerConfirmListener
implements DialogInterface.OnClickListener {
    final AppointmentDetailActivity activity;

    AppointmentTimePickerConfirmListener(AppointmentDetailActivity detailActivity) {
        activity = detailActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        boolean valid = false;
        String startTime = "";
        String endTime = "";
        try {
        	// Clearing focus first lets a value still being typed into the picker be committed
        	// before the getters read it.
        	activity.startTimePicker.clearFocus();
        	activity.startHour = activity.startTimePicker.getCurrentHour();
        	activity.startMinute = activity.startTimePicker.getCurrentMinute();
        	activity.endTimePicker.clearFocus();
        	activity.endHour = activity.endTimePicker.getCurrentHour();
        	activity.endMinute = activity.endTimePicker.getCurrentMinute();
            // Built as twoDigits(hour) + ":" + twoDigits(minute) so the HH:mm pattern below can
            // parse it.
            startTime = new StringBuilder(String.valueOf(AppConfig.twoDigits(activity.startHour))).append(":").append(AppConfig.twoDigits(activity.startMinute)).toString();
            endTime = new StringBuilder(String.valueOf(AppConfig.twoDigits(activity.endHour))).append(":").append(AppConfig.twoDigits(activity.endMinute)).toString();
            Calendar start = Calendar.getInstance();
            // Both strings are parsed with the same pattern, so only the time of day is compared.
            // A string that fails to parse throws into the empty catch, leaving valid false.
            start.setTimeInMillis((new SimpleDateFormat("HH:mm")).parse(startTime).getTime());
            Calendar end = Calendar.getInstance();
            end.setTimeInMillis((new SimpleDateFormat("HH:mm")).parse(endTime).getTime());
            // Example: 08:30 to 07:00 fails as end before start, 08:30 to 08:30 fails as equal,
            // and 08:30 to 09:00 passes. A range over midnight such as 22:00 to 02:00 is therefore
            // always rejected.
            if (end.before(start)) {
                com.nordalix.mybus.utils.MessageUtil.showMessage(activity, "结束时间不能早于开始时间");
            } else if (end.equals(start)) {
                com.nordalix.mybus.utils.MessageUtil.showMessage(activity, "开始时间不能等于结束时间");
            } else {
                valid = true;
            }
        } catch (Exception exception) {
        }
        // Toggling the dialog's private mShowing flag decides whether dismiss() really closes it
        if (!valid) {
            // Any exception above also leaves valid false and keeps the dialog open. The field is
            // looked up only on the direct superclass; failure is printed and dismiss is skipped.
            try {
            	Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            	field.setAccessible(true);
                field.set(dialog, false);
                // dismiss() still runs after writing false; with the flag cleared the dialog stays
                // up so the user can correct the times.
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
        	// The appointment is only changed on a valid range, and the label is rebuilt from the
        	// appointment rather than from the raw strings.
        	activity.appointment.setStartTime(startTime);
        	activity.appointment.setEndTime(endTime);
        	activity.timeRangeText.setText(AppointmentManageActivity.formatTimeRange(activity.appointment));
            try {
            	Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            	field.setAccessible(true);
                // Writing true before dismiss() undoes a false left by an earlier rejected press
                // on the same dialog.
                field.set(dialog, true);
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
