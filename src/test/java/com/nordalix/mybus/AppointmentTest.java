package com.nordalix.mybus;

import static com.nordalix.mybus.RealTimeTest.click;
import static com.nordalix.mybus.RealTimeTest.message;
import static com.nordalix.mybus.RouteBusManageActivityTest.waitFor;
import static com.nordalix.mybus.StopBoardFavouritesTest.popupList;
import static com.nordalix.mybus.TransferPlanTest.find;
import static com.nordalix.mybus.TransferPlanTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;
import android.widget.TimePicker;

import com.nordalix.mybus.defines.Appointment;
import com.nordalix.mybus.server.BusServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A stop's timed reminder is saved on the server with its time window, weekdays and status, opens again as saved, and is deleted. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentTest {

	@Test
	public void aTimedReminderIsSavedOpenedAgainAndDeleted() throws Exception {
		BusServer server = BusServer.start();
		try {
			RTimeActivity park = RealTimeTest.open(RealTimeTest.stops("1", 0), 2);
			AppointmentDetailActivity detail = open(park);
			assertEquals("1路 上行 中山公园|07:00-08:00|请选择日程|开通", texts(detail));
			setWindow(detail, 7, 30, 8, 15);
			detail.findViewById(R.id.appointment_days).performClick();
			for (int day = 0; day < 5; day++)
				popupList().performItemClick(null, day, day);
			shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.positiveButton).performClick();
			detail.findViewById(R.id.appointment_enable).performClick();
			assertEquals("1路 上行 中山公园|07:30-08:15|周一 周二 周三 周四 周五|停用", texts(detail));

			detail.findViewById(R.id.appointment_save).performClick();
			waitFor(() -> message().equals("定时提醒已保存"));
			Appointment saved = server.appointments.get(1);
			assertEquals("1 上行 中山公园 07:30-08:15 0,1,2,3,4 1", saved.getRouteName() + " " + saved.getDirection() + " " + saved.getStationName() + " "
					+ AppointmentManageActivity.formatTimeRange(saved) + " " + saved.getDays() + " " + saved.getStatus());
			click(DialogInterface.BUTTON_NEGATIVE);
			assertTrue(detail.isFinishing());

			detail = open(park);
			assertEquals("1路 上行 中山公园|07:30-08:15|周一 周二 周三 周四 周五|停用", texts(detail));
			find(detail.getWindow().getDecorView(), "删除").performClick();
			click(DialogInterface.BUTTON_POSITIVE);
			final AppointmentDetailActivity deleting = detail;
			waitFor(() -> deleting.isFinishing());
			assertTrue(server.appointments.isEmpty());
			assertEquals("1路 上行 中山公园|07:00-08:00|请选择日程|开通", texts(open(park)));
		} finally {
			server.stop();
		}
	}

	static AppointmentDetailActivity open(RTimeActivity stop) {
		find(stop.getWindow().getDecorView(), "定时提醒").performClick();
		return started(AppointmentDetailActivity.class);
	}

	/** Sets the time window in the time dialog and confirms it. */
	static void setWindow(AppointmentDetailActivity detail, int startHour, int startMinute, int endHour, int endMinute) {
		detail.findViewById(R.id.appointment_time).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		TimePicker start = (TimePicker) dialog.findViewById(R.id.appointment_start), end = (TimePicker) dialog.findViewById(R.id.appointment_end);
		start.setCurrentHour(startHour);
		start.setCurrentMinute(startMinute);
		end.setCurrentHour(endHour);
		end.setCurrentMinute(endMinute);
		click(DialogInterface.BUTTON_POSITIVE);
	}

	static String texts(AppointmentDetailActivity detail) {
		StringBuilder texts = new StringBuilder();
		for (int id : new int[] { R.id.appointment_line, R.id.appointment_time, R.id.appointment_days, R.id.appointment_status })
			texts.append(texts.length() > 0 ? "|" : "").append(((TextView) detail.findViewById(id)).getText());
		return texts.toString();
	}
}
