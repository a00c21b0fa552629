package com.nordalix.mybus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.server.BusServer;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * 换乘 checks both stations, lets an ambiguous one be picked, and lists the server's plans in
 * the order the sort popup sets: the direct lines alone where there are any, and no detour.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferPlanTest {

	@Test
	public void plansBetweenTwoStationsComeBackSortedAsChosen() throws Exception {
		BusServer server = BusServer.start();
		try {
			HcParamActivity page = (HcParamActivity) tab("换乘");
			search(page, "中山公园", "轮渡");
			HcResultActivity result = started(HcResultActivity.class);
			assertEquals("1路 直达/中山公园 乘1路 1站 到轮渡，乘车1.9公里，步行0米，末班22:00|2路 直达/中山公园 乘2路 1站 到轮渡，乘车1.9公里，步行0米，末班21:30|"
					+ "K12路 直达/中山公园 乘K12路 1站 到轮渡，乘车1.9公里，步行0米，末班19:00|", rows(result, 9));

			search(page, "", "江头");
			assertEquals("请输入出发地", ShadowToast.getTextOfLatestToast());
			search(page, "火车站", "植物园");
			assertEquals("没有 植物园 相关站点", ShadowToast.getTextOfLatestToast());
			search(page, "轮", "机场");
			Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			StationSelectorActivity selector = Robolectric.buildActivity(StationSelectorActivity.class, pick).setup().get();
			((ListView) selector.findViewById(R.id.textLV)).performItemClick(null, 0, 0);
			shadowOf(page).receiveResult(pick, Activity.RESULT_OK, shadowOf(selector).getResultIntent());
			result = started(HcResultActivity.class);
			assertEquals("轮渡 → 机场", result.getTitle());
			assertEquals("K12路 → 112路/轮渡 乘K12路 3站 到江头，江头 乘112路 1站 到机场，乘车12.8公里，步行0米，末班19:30|", rows(result, 1));

			find(result.getWindow().getDecorView(), "排序").performClick();
			result.sortPopup.getContentView().findViewById(R.id.btn_shoumoban_paixu).performClick();
			assertEquals("1路 → 112路/轮渡 乘1路 3站 到火车站，火车站 乘112路 3站 到机场，乘车13.1公里，步行0米，末班22:30|", rows(result, 1));
		} finally {
			HcResultActivity.sortType = 0;
			server.stop();
		}
	}

	/** The page of the tab with this label, once the station data has come. */
	static Activity tab(String label) throws Exception {
		MainTabHostActivity host = (MainTabHostActivity) MyBusStart.launch();
		RouteBusManageActivityTest.waitFor(new BooleanSupplier() {
			public boolean getAsBoolean() {
				return AppConfig.stationData != null && AppConfig.routesAdapter != null;
			}
		});
		find(host.tabBar, label).performClick();
		return MyBusStart.page(host);
	}

	private static void search(HcParamActivity page, String start, String end) {
		((TextView) page.findViewById(R.id.startStationACTV)).setText(start);
		((TextView) page.findViewById(R.id.endStationACTV)).setText(end);
		page.findViewById(R.id.button_ok).performClick();
	}

	static <T extends Activity> T started(Class<T> screen) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The first count rows of the screen's list (its footer aside) once the server's answer is in, each "text|" or "first line/second line|". */
	static String rows(Activity screen, int count) throws InterruptedException {
		final ListView list = (ListView) screen.findViewById(R.id.textLV);
		RouteBusManageActivityTest.waitFor(new BooleanSupplier() {
			public boolean getAsBoolean() {
				return list.getAdapter() != null;
			}
		});
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < Math.min(count, list.getCount() - list.getFooterViewsCount()); i++) {
			View row = list.getAdapter().getView(i, null, list);
			TextView first = row instanceof TextView ? (TextView) row : (TextView) row.findViewById(android.R.id.text1);
			TextView second = (TextView) row.findViewById(android.R.id.text2);
			rows.append(first.getText()).append(second == null ? "" : "/" + second.getText()).append("|");
		}
		return rows.toString();
	}

	public static TextView find(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text))
			return (TextView) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			TextView found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}
}
