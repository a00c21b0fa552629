package com.nordalix.mybus;

import static com.nordalix.mybus.RouteBusManageActivityTest.waitFor;
import static com.nordalix.mybus.TransferPlanTest.rows;
import static com.nordalix.mybus.TransferPlanTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.server.BusServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A stop of a line shows the vehicles coming to it; a reminder set on a stop fires once the nearest is within the distance. */
@RunWith(RobolectricTestRunner.class)
public class RealTimeTest {

	@After
	public void forgetReminder() {
		RTimeActivity.remindLine = "";
	}

	@Test
	public void comingVehiclesAtTwoStopsAndTheReminderOnceOneIsNear() throws Exception {
		BusServer server = BusServer.start();
		try {
			StationsResultActivity stops = stops("1", 0);
			RTimeActivity park = open(stops, 2);
			assertEquals("1路 上行 中山公园", park.getTitle());
			assertTrue(buses(park), buses(park).matches("闽DY1001 还有2站，\\d\\.\\d公里"));
			RTimeActivity ferry = open(stops, 3);
			assertTrue(buses(ferry), buses(ferry).matches("闽DY1002 还有1站，0\\.\\d公里\n闽DY1001 还有3站，\\d\\.\\d公里"));

			ListView list = (ListView) ferry.findViewById(R.id.textLV);
			list.getAdapter().getView(3, null, list).findViewById(R.id.rtime_up).performClick();
			assertEquals("1路上行 轮渡：车辆距离0.5公里以内时提醒", message());
			click(DialogInterface.BUTTON_POSITIVE);
			refreshed(ferry);
			assertEquals("1|上行|轮渡", RTimeActivity.remindLine);

			server.advance(90);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppConfig.refreshInterval));
			waitFor(() -> RTimeActivity.remindLine.equals(""));
			assertTrue(message(), message().matches("闽DY1002距1路上行 轮渡还有\\d{1,3}米"));
		} finally {
			server.stop();
		}
	}

	/** The stops of the line's direction at that row of the line search. */
	static StationsResultActivity stops(String line, int direction) throws Exception {
		RouteParamActivity page = (RouteParamActivity) TransferPlanTest.tab("线路");
		((TextView) page.findViewById(R.id.routeNumber)).setText(line);
		page.findViewById(R.id.button_ok).performClick();
		RouteResultActivity lines = started(RouteResultActivity.class);
		rows(lines, 0);
		((ListView) lines.findViewById(R.id.textLV)).performItemClick(null, direction, direction);
		StationsResultActivity stops = started(StationsResultActivity.class);
		rows(stops, 0);
		return stops;
	}

	/** The real time of the stop at that row, once it has come. */
	static RTimeActivity open(StationsResultActivity stops, int row) throws Exception {
		((ListView) stops.findViewById(R.id.textLV)).performItemClick(null, row, row);
		RTimeActivity stop = started(RTimeActivity.class);
		waitFor(() -> buses(stop).length() > 0);
		return stop;
	}

	static String buses(RTimeActivity stop) {
		return ((TextView) stop.findViewById(R.id.rtime_buses)).getText().toString();
	}

	/** Waits until the screen has shown another answer. */
	static void refreshed(RTimeActivity stop) throws InterruptedException {
		((TextView) stop.findViewById(R.id.rtime_buses)).setText("");
		waitFor(() -> buses(stop).length() > 0);
	}

	static String message() {
		return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
	}

	/** Clicks the button (DialogInterface.BUTTON_*) of the dialog that opened last. */
	static void click(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
