package com.nordalix.mybus;

import static com.nordalix.mybus.TransferPlanTest.find;
import static com.nordalix.mybus.TransferPlanTest.rows;
import static com.nordalix.mybus.TransferPlanTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nordalix.mybus.mapsearch.MapSearchActivity;
import com.nordalix.mybus.server.BusServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * 站点 shows the lines at a station, pages through the places named like the input, searches a
 * hot place, and the nearest station to the device's location opens its lines in one step.
 */
@RunWith(RobolectricTestRunner.class)
public class StationSearchTest {

	@Test
	public void stationsPlacesHotPlacesAndTheNearestStation() throws Exception {
		BusServer server = BusServer.start();
		MapPickingTest.gpsAt(24.4701, 118.1160);
		try {
			final StationParamActivity page = (StationParamActivity) TransferPlanTest.tab("站点");
			RouteResultActivity lines = search(page, "莲坂");
			assertEquals("莲坂的相关线路", lines.getTitle());
			assertEquals("2路 上行|2路 下行|112路 上行|112路 下行|", rows(lines, 9).replaceAll("/[^|]*", ""));

			search(page, "公园");
			assertEquals("中山公园|五缘湾湿地公园|白鹭洲公园|忠仑公园|海湾公园|", places(page));
			page.wantDialog.findViewById(R.id.btn_nextpage).performClick();
			assertEquals("仙岳公园|", places(page));
			assertFalse(page.wantDialog.findViewById(R.id.btn_nextpage).isEnabled());
			page.wantDialog.findViewById(R.id.btn_prepage).performClick();
			places(page);
			list(page).getAdapter().getView(3, null, list(page)).performClick();
			lines = started(RouteResultActivity.class);
			assertEquals("忠仑公园的相关线路", lines.getTitle());

			ListView hot = (ListView) page.findViewById(R.id.hotpois_listview);
			hot.getAdapter().getView(0, null, hot).findViewById(R.id.hotpoi_name2).performClick();
			assertEquals("厦门大学的相关线路", started(RouteResultActivity.class).getTitle());
			search(page, "植物园");
			RouteBusManageActivityTest.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals("没有找到相关信息点", ShadowToast.getTextOfLatestToast());
			search(page, " ");
			assertEquals("请输入站点或地点", ShadowToast.getTextOfLatestToast());

			find(MainTabHostActivity.instance.tabBar, "线路").performClick();
			final TextView nearest = (TextView) MainTabHostActivity.instance.getLocalActivityManager().getCurrentActivity()
					.findViewById(R.id.nearest_stationroutes);
			RouteBusManageActivityTest.waitFor(() -> nearest.getVisibility() == View.VISIBLE);
			assertEquals("最近站点及线路:火车站(1,12,112)", nearest.getText().toString());
			nearest.performClick();
			started(StationParamActivity.class);
			RouteBusManageActivityTest.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
			lines = started(RouteResultActivity.class);
			assertEquals("最近站点火车站的相关线路", lines.getTitle());
			assertEquals("1路 上行|1路 下行|12路 上行|12路 下行|112路 上行|112路 下行|", rows(lines, 9).replaceAll("/[^|]*", ""));
		} finally {
			MapSearchActivity.myLocation = null;
			server.stop();
		}
	}

	/** Types into the station field and searches: the lines' screen that an exact station opens, else null. */
	private static RouteResultActivity search(StationParamActivity page, String text) {
		((TextView) page.findViewById(R.id.startStationACTV_Station)).setText(text);
		page.findViewById(R.id.button_ok).performClick();
		return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null ? null : started(RouteResultActivity.class);
	}

	/** The places of the search dialog's page, once the server's answer for it is in. */
	private static String places(final StationParamActivity page) throws InterruptedException {
		final Object shown = page.wantDialog == null ? null : list(page).getAdapter();
		RouteBusManageActivityTest.waitFor(() -> page.wantDialog != null && list(page).getAdapter() != shown);
		ListView list = list(page);
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			names.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.Item_name)).getText()).append("|");
		return names.toString();
	}

	private static ListView list(StationParamActivity page) {
		return (ListView) page.wantDialog.findViewById(R.id.lv_want_to_listview);
	}
}
