package com.nordalix.mybus;

import static com.nordalix.mybus.TransferPlanTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.nordalix.mybus.history.HuanChengCollectionActivity;
import com.nordalix.mybus.history.MapFavouritesTest;
import com.nordalix.mybus.server.BusServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Transfer favourites: 收藏 below the plans keeps the two stations; 换乘's 收藏 lists them newest first and shows one's plans (pinning: MapFavouritesTest). */
@RunWith(RobolectricTestRunner.class)
public class TransferFavouritesTest {

	@Test
	public void keptFromThePlansNewestFirstAndOpened() throws Exception {
		BusServer server = BusServer.start();
		try {
			HcParamActivity page = (HcParamActivity) TransferPlanTest.tab("换乘");
			for (String[] trip : new String[][] { { "火车站", "江头" }, { "轮渡", "机场" } }) {
				((TextView) page.findViewById(R.id.startStationACTV)).setText(trip[0]);
				((TextView) page.findViewById(R.id.endStationACTV)).setText(trip[1]);
				page.findViewById(R.id.button_ok).performClick();
				HcResultActivity plans = started(HcResultActivity.class);
				TransferPlanTest.rows(plans, 1);
				ListView list = (ListView) plans.findViewById(R.id.textLV);
				list.setSelection(list.getCount() - 1);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
				TransferPlanTest.find(list, "收藏").performClick();
				assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
			}
			page.findViewById(R.id.btn_hc_collection).performClick();
			HuanChengCollectionActivity favourites = started(HuanChengCollectionActivity.class);
			assertEquals("轮渡 → 机场 火车站 → 江头", MapFavouritesTest.names(favourites));
			((ListView) favourites.findViewById(R.id.textLV)).performItemClick(null, 1, 1);
			assertEquals("火车站 → 江头", started(HcResultActivity.class).getTitle());
		} finally {
			server.stop();
		}
	}
}
