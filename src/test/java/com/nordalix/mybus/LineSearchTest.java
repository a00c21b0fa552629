package com.nordalix.mybus;

import static com.nordalix.mybus.TransferPlanTest.rows;
import static com.nordalix.mybus.TransferPlanTest.started;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.nordalix.mybus.server.BusServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 线路 lists the lines named like the input with both directions, and a direction shows its stops. */
@RunWith(RobolectricTestRunner.class)
public class LineSearchTest {

	@Test
	public void linesNamedLikeTheInputAndTheStopsOfTheOnePicked() throws Exception {
		BusServer server = BusServer.start();
		try {
			RouteParamActivity page = (RouteParamActivity) TransferPlanTest.tab("线路");
			RouteResultActivity lines = search(page, "12");
			assertEquals("12的相关线路", lines.getTitle());
			assertEquals("12路 上行/火车站 → 厦门大学  07:00-20:00|12路 下行/厦门大学 → 火车站  07:10-20:10|112路 上行/机场 → 火车站  06:00-23:00|"
					+ "112路 下行/火车站 → 机场  06:40-23:30|K12路 上行/五缘湾 → 轮渡  07:30-19:00|K12路 下行/轮渡 → 五缘湾  08:00-19:30|", rows(lines, 9));
			((ListView) lines.findViewById(R.id.textLV)).performItemClick(null, 1, 1);
			StationsResultActivity stops = started(StationsResultActivity.class);
			assertEquals("12路 下行 07:10--20:10", stops.getTitle());
			assertEquals("1 厦门大学|2 白鹭洲|3 湖滨南路|4 火车站|", rows(stops, 9));

			assertEquals("K12路 上行/五缘湾 → 轮渡  07:30-19:00|K12路 下行/轮渡 → 五缘湾  08:00-19:30|", rows(search(page, "k12"), 9));
			search(page, "99");
			assertEquals("没有找到相关线路", ShadowToast.getTextOfLatestToast());
			((TextView) page.findViewById(R.id.routeNumber)).setText(" ");
			page.findViewById(R.id.button_ok).performClick();
			assertEquals("请输入线路", ShadowToast.getTextOfLatestToast());
		} finally {
			server.stop();
		}
	}

	private static RouteResultActivity search(RouteParamActivity page, String line) throws Exception {
		((TextView) page.findViewById(R.id.routeNumber)).setText(line);
		page.findViewById(R.id.button_ok).performClick();
		RouteResultActivity lines = started(RouteResultActivity.class);
		rows(lines, 0);
		return lines;
	}
}
