package com.nordalix.mybus;

import static com.nordalix.mybus.RealTimeTest.click;
import static com.nordalix.mybus.RealTimeTest.message;
import static com.nordalix.mybus.RouteBusManageActivityTest.waitFor;
import static com.nordalix.mybus.TransferPlanTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Vibrator;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.defines.SettingsStore;
import com.nordalix.mybus.server.BusServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The reminder distance and alert mode set from a stop's real time are saved, and the stop's reminder fires within that distance. */
@RunWith(RobolectricTestRunner.class)
public class ReminderDistanceTest {

	@After
	public void reset() {
		AppConfig.alertDistance = 0.5;
		AppConfig.alertModeIndex = 0;
		RTimeActivity.remindLine = "";
	}

	@Test
	public void aDistanceAndModeAreSavedAndTheReminderFiresWithinIt() throws Exception {
		BusServer server = BusServer.start();
		try {
			RTimeActivity park = RealTimeTest.open(RealTimeTest.stops("1", 0), 2);
			TextView distance = (TextView) park.findViewById(R.id.rtime_distance);
			assertEquals("提醒距离：0.5公里", distance.getText().toString());
			DistantAlertSettingActivity setting = open(park);
			((Spinner) setting.findViewById(R.id.alert_mode)).setSelection(2);
			((EditText) setting.findViewById(R.id.rtime_distant_km)).setText("3");
			setting.findViewById(R.id.rtime_distant_ok).performClick();
			assertEquals("提醒距离设置为：3.0公里", ShadowToast.getTextOfLatestToast());
			AppConfig.alertDistance = 0;
			AppConfig.alertModeIndex = 0;
			SettingsStore.load(setting);
			assertEquals(3.0, AppConfig.alertDistance, 0);
			assertEquals(2, AppConfig.alertModeIndex);

			ListView list = (ListView) park.findViewById(R.id.textLV);
			list.getAdapter().getView(2, null, list).findViewById(R.id.rtime_up_icon).performClick();
			assertEquals("1路上行 中山公园：车辆距离3.0公里以内时提醒", message());
			click(DialogInterface.BUTTON_POSITIVE);
			waitFor(() -> RTimeActivity.remindLine.equals(""));
			assertTrue(message(), message().matches("闽DY1001距1路上行 中山公园还有\\d+米"));
			assertTrue(shadowOf((Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
		} finally {
			server.stop();
		}
	}

	static DistantAlertSettingActivity open(RTimeActivity stop) {
		stop.findViewById(R.id.rtime_distance).performClick();
		return started(DistantAlertSettingActivity.class);
	}
}
