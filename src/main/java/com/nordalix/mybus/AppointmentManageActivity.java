package com.nordalix.mybus;

import com.nordalix.mybus.defines.Appointment;

/** Of the appointments' list only the way it shows a time window is used here. */
public class AppointmentManageActivity {

	/** The time window, e.g. "07:00-08:00". */
	public static String formatTimeRange(Appointment appointment) {
		return appointment.getStartTime() + "-" + appointment.getEndTime();
	}
}
