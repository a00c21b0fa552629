package com.nordalix.mybus;

import static com.nordalix.mybus.RouteBusManageActivityTest.waitFor;
import static com.nordalix.mybus.TransferPlanTest.rows;
import static com.nordalix.mybus.TransferPlanTest.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.nordalix.mybus.mapsearch.PoiSearchActivity;
import com.nordalix.mybus.server.BusServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Point-to-point and place query, opened from the Me portal grid. */
@RunWith(RobolectricTestRunner.class)
public class PointToPointQueryTest {
	private BusServer server;

	@Before
	public void start() throws Exception {
		server = BusServer.start();
		TransferPlanTest.tab("换乘");
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void plansBetweenTwoPlacesLinesNearOneAndTheHistory() throws Exception {
		MePageTest.pick(MePageTest.meGrid(), 9);
		ActivityController<ZhanZhanParamActivity> controller = Robolectric.buildActivity(ZhanZhanParamActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
		ZhanZhanParamActivity page = controller.get();
		ListView hot = (ListView) page.findViewById(R.id.hotpois_listview);
		hot.getAdapter().getView(2, null, hot).findViewById(R.id.hotpoi_name1).performClick();
		assertEquals("白鹭洲公园", page.primaryInput.getText().toString());

		page.secondaryInput.setText("五缘湾湿");
		page.findViewById(R.id.button_ok).performClick();
		waitFor(() -> page.resultDialog != null);
		ListView found = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_want_to_listview);
		assertEquals(1, found.getCount());
		found.getAdapter().getView(0, null, found).performClick();
		assertEquals("五缘湾湿地公园", page.secondaryInput.getText().toString());
		HcResultActivity plans = started(HcResultActivity.class);
		assertEquals("白鹭洲公园 → 五缘湾湿地公园", plans.getTitle());
		assertEquals("K12路 直达/湖滨南路 乘K12路 2站 到五缘湾，乘车9.2公里，步行0米，末班19:30|", rows(plans, 1));

		page.secondaryInput.setText("");
		page.findViewById(R.id.button_ok).performClick();
		RouteResultActivity lines = started(RouteResultActivity.class);
		assertEquals("白鹭洲公园的相关线路", lines.getTitle());
		assertEquals("1路 上行|1路 下行|2路 上行|2路 下行|12路 上行|12路 下行|K12路 上行|K12路 下行|", rows(lines, 9).replaceAll("/[^|]*", ""));

		page.findViewById(R.id.btn_poi_search).performClick();
		Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("白鹭洲公园", ask.getStringExtra("PreEditedString"));
		PoiSearchActivity search = Robolectric.buildActivity(PoiSearchActivity.class, ask).setup().get();
		ListView places = (ListView) search.findViewById(R.id.lv_want_to_listview);
		waitFor(() -> places.getCount() == 1);
		((TextView) search.findViewById(R.id.poi_keyword)).setText("公园");
		search.findViewById(R.id.btn_poi_search).performClick();
		waitFor(() -> places.getCount() == 5);
		places.performItemClick(null, 1, 1);
		shadowOf(page).receiveResult(ask, Activity.RESULT_OK, shadowOf(search).getResultIntent());
		assertEquals("五缘湾湿地公园", page.primaryInput.getText().toString());

		controller.pause().resume();
		((TextView) page.findViewById(R.id.rb_history)).performClick();
		assertEquals("白鹭洲公园|白鹭洲公园 → 五缘湾湿地公园|", history(page));
		page.history_listView.performItemClick(null, 1, 1);
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		assertEquals("白鹭洲公园 → 五缘湾湿地公园", started(HcResultActivity.class).getTitle());
		page.findViewById(R.id.btn_del_history).performClick();
		ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", history(page));
	}

	private static String history(ZhanZhanParamActivity page) {
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < page.history_listView.getCount(); i++)
			rows.append(page.history_listView.getAdapter().getItem(i)).append("|");
		return rows.toString();
	}
}
