package com.nordalix.mybus;

import static com.nordalix.mybus.AccountTest.type;
import static com.nordalix.mybus.TransferPlanTest.rows;
import static com.nordalix.mybus.TransferPlanTest.started;
import static com.nordalix.mybus.TransferPlanTest.tab;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.nordalix.mybus.history.HistorySelectorActivity;
import com.nordalix.mybus.server.BusServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Each search tab keeps its searches over a restart, newest first; an entry, in the list or the picker, reopens its search, one can be deleted, all cleared. */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {

	@Test
	public void searchesAreKeptReopenedDeletedAndCleared() throws Exception {
		BusServer server = BusServer.start();
		try {
			HcParamActivity hc = (HcParamActivity) tab("换乘");
			type(hc, R.id.startStationACTV, "火车站");
			type(hc, R.id.endStationACTV, "江头");
			hc.findViewById(R.id.button_ok).performClick();
			RouteParamActivity route = (RouteParamActivity) tab("线路");
			type(route, R.id.routeNumber, "12");
			route.findViewById(R.id.button_ok).performClick();
			RouteResultActivity lines = started(RouteResultActivity.class);
			rows(lines, 0);
			((ListView) lines.findViewById(R.id.textLV)).performItemClick(null, 1, 1);
			StationParamActivity station = (StationParamActivity) tab("站点");
			type(station, R.id.startStationACTV_Station, "莲坂");
			station.findViewById(R.id.button_ok).performClick();
			type(station, R.id.startStationACTV_Station, "文灶");
			station.findViewById(R.id.button_ok).performClick();
			shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

			hc = (HcParamActivity) tab("换乘");
			assertEquals("火车站 → 江头|", rows(hc, 9));
			hc.findViewById(R.id.btn_history).performClick();
			Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			HistorySelectorActivity selector = Robolectric.buildActivity(HistorySelectorActivity.class, pick).setup().get();
			((ListView) selector.findViewById(R.id.textLV)).performItemClick(null, 0, 0);
			shadowOf(hc).receiveResult(pick, Activity.RESULT_OK, shadowOf(selector).getResultIntent());
			assertEquals("火车站 → 江头", started(HcResultActivity.class).getTitle());

			route = (RouteParamActivity) tab("线路");
			assertEquals("12 → 火车站|12|", rows(route, 9));
			((ListView) route.findViewById(R.id.textLV)).performItemClick(null, 0, 0);
			assertEquals("1 厦门大学|2 白鹭洲|3 湖滨南路|4 火车站|", rows(started(StationsResultActivity.class), 9));
			((ListView) route.findViewById(R.id.textLV)).performItemClick(null, 1, 1);
			assertEquals("12的相关线路", started(RouteResultActivity.class).getTitle());

			station = (StationParamActivity) tab("站点");
			station.findViewById(R.id.rb_history).performClick();
			assertEquals("文灶|莲坂|", rows(station, 9));
			ListView history = (ListView) station.findViewById(R.id.textLV);
			history.getOnItemLongClickListener().onItemLongClick(history, null, 0, 0);
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("莲坂|", rows(station, 9));
			station.findViewById(R.id.btn_history).performClick();
			pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			selector = Robolectric.buildActivity(HistorySelectorActivity.class, pick).setup().get();
			((ListView) selector.findViewById(R.id.textLV)).performItemClick(null, 0, 0);
			shadowOf(station.getParent()).receiveResult(pick, Activity.RESULT_OK, shadowOf(selector).getResultIntent());
			assertEquals("莲坂的相关线路", started(RouteResultActivity.class).getTitle());
			((ListView) station.findViewById(R.id.textLV)).performItemClick(null, 0, 0);
			assertEquals("莲坂的相关线路", started(RouteResultActivity.class).getTitle());
			station.findViewById(R.id.btn_del_history).performClick();
			assertEquals("", rows((StationParamActivity) tab("站点"), 9));
		} finally {
			server.stop();
		}
	}
}
