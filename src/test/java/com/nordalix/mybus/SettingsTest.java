package com.nordalix.mybus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.mapsearch.MapSearchActivity;
import com.nordalix.mybus.server.BusServer;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

/** The settings page's choices are kept over a restart; its data sync loads the bus server's stations and lines; the GPS mode, whose 确定 lets the map list the places of the position it gave. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@After
	public void defaults() {
		AppConfig.refreshInterval = 5000;
		AppConfig.drawConnectionLine = AppConfig.notifyGpsOff = true;
		AppConfig.ringtoneUri = "";
	}

	@Test
	public void choicesAreKeptOverARestart() throws Exception {
		SettingActivity settings = settingsTab();
		click(settings, "RTRefreshInterval");
		ListView choices = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.listview);
		choices.performItemClick(null, 2, 2);
		click(settings, "DrawConnectionLine");
		click(settings, "RingSetting");
		ChooseCityTest.findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 0, 0);
		Intent picker = shadowOf(settings).getNextStartedActivityForResult().intent;
		assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
		shadowOf(settings).receiveResult(picker, Activity.RESULT_OK,
				new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, Uri.parse("content://media/internal/audio/media/7")));

		defaults();
		settings = settingsTab();
		assertEquals("实时数据刷新速度（当前：15秒）", title(settings, "RTRefreshInterval"));
		assertFalse(((CheckBox) row(settings, "DrawConnectionLine").findViewById(R.id.setting_CheckBox)).isChecked());
		assertEquals(15000, AppConfig.refreshInterval);
		assertEquals("content://media/internal/audio/media/7", AppConfig.ringtoneUri);
	}

	@Test
	public void syncLoadsTheServersStationsAndLines() throws Exception {
		BusServer server = BusServer.start();
		try {
			SettingActivity settings = (SettingActivity) TransferPlanTest.tab("设置");
			AppConfig.stationData = AppConfig.routeNames = null;
			click(settings, "DownLoadStation");
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			RouteBusManageActivityTest.waitFor(() -> AppConfig.routeNames != null);
			assertEquals(11, AppConfig.getStationNames(settings).length);
			assertEquals(5, AppConfig.routeNames.length);
		} finally {
			server.stop();
		}
	}

	@Test
	public void openedFromMoreItListsTheSettingsToo() throws Exception {
		ChooseCityTest.openMore().findViewById(R.id.gjsz).performClick();
		SettingActivity settings = TransferPlanTest.started(SettingActivity.class);
		assertEquals("重新同步站点及线路数据", title(settings, "DownLoadStation"));
		click(settings, "NeedTipNotOpenGPS");
		assertFalse(AppConfig.notifyGpsOff);
		assertFalse(((CheckBox) row(settings, "NeedTipNotOpenGPS").findViewById(R.id.setting_CheckBox)).isChecked());
	}

	@Test
	public void gpsModeReadsThePositionFromTheChosenSource() throws Exception {
		BusServer server = BusServer.start();
		try {
			MapSearchActivity.myLocation = null;
			MePageTest.pick(MePageTest.meGrid(), 10);
			ActivityController<MapSearchActivity> map = Robolectric.buildActivity(MapSearchActivity.class,
					shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
			GPSModeActivity mode = TransferPlanTest.started(GPSModeActivity.class);
			ShadowLocationManager locations = shadowOf((LocationManager) mode.getSystemService(Context.LOCATION_SERVICE));
			locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
			mode.findViewById(R.id.rbHandset).performClick();
			assertEquals("GPS处于关闭状态，请先打开GPS", ShadowToast.getTextOfLatestToast());
			Location cell = new Location(LocationManager.NETWORK_PROVIDER);
			cell.setLatitude(24.47556);
			cell.setLongitude(118.09632);
			locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
			locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, cell);
			mode.findViewById(R.id.rbCellid).performClick();
			mode.findViewById(R.id.sel_gpsmode_ok).performClick();
			assertTrue(mode.isFinishing());
			map.pause().stop().restart().start().resume();
			assertEquals("白鹭洲公园/地点  0米|白鹭洲/公交站  115米|", TransferPlanTest.rows(map.get(), 2));
		} finally {
			MapSearchActivity.myLocation = null;
			server.stop();
		}
	}

	private static SettingActivity settingsTab() throws Exception {
		MainTabHostActivity host = (MainTabHostActivity) MyBusStart.launch();
		TransferPlanTest.find(host.tabBar, "设置").performClick();
		return (SettingActivity) MyBusStart.page(host);
	}

	/** The position of the settings list's row that stands for item. */
	private static int position(SettingActivity settings, String item) {
		ListView list = (ListView) settings.findViewById(R.id.textLV);
		for (int i = 0; i < list.getCount(); i++)
			if (((Map<?, ?>) list.getItemAtPosition(i)).get("SettingItem").equals(item))
				return i;
		throw new AssertionError(item);
	}

	private static View row(SettingActivity settings, String item) {
		ListView list = (ListView) settings.findViewById(R.id.textLV);
		return list.getAdapter().getView(position(settings, item), null, list);
	}

	private static String title(SettingActivity settings, String item) {
		return ((TextView) row(settings, item).findViewById(R.id.ItemText)).getText().toString();
	}

	private static void click(SettingActivity settings, String item) {
		int i = position(settings, item);
		((ListView) settings.findViewById(R.id.textLV)).performItemClick(null, i, i);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
