package com.nordalix.mybus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.defines.CitySettings;
import com.nordalix.mybus.history.HistoryItem;
import com.nordalix.mybus.history.HistoryStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** More → switch city; the choice is shown, names the card tab, drives the server addresses and is kept over a restart. */
@RunWith(RobolectricTestRunner.class)
public class ChooseCityTest {

	@Test
	public void switchedCityIsShownUsedAndKept() throws Exception {
		MoreActivity more = openMore();
		assertEquals("厦门市", cityShown(more));
		assertEquals("http://0592.citybus.example:8081/XMMyGoWeb", AppConfig.serverUrl);

		more.findViewById(R.id.qhcs).performClick();
		ListView cities = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		for (int i = 0; i < cities.getCount(); i++)
			if (cities.getItemAtPosition(i).equals("温州市"))
				cities.performItemClick(null, i, i);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("温州市", cityShown(more));
		assertEquals("http://0577.citybus.example:8787/MyBusServer", AppConfig.serverUrl);
		assertEquals(AppConfig.serverUrl + "/user/", AppConfig.userServiceUrl);
		assertNotNull(TransferPlanTest.find(((MainTabHostActivity) more.getParent()).tabBar, "温州公交卡"));

		AppConfig.cityName = AppConfig.cityCode = AppConfig.serverUrl = null;
		more = openMore();
		assertEquals("温州市", cityShown(more));
		assertEquals("http://0577.citybus.example:8787/MyBusServer", AppConfig.serverUrl);
	}

	@Test
	public void eachCityKeepsItsOwnSearches() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		CitySettings.selectCity(app, "河源市");
		HistoryItem search = new HistoryItem();
		search.setStartStation("火车站");
		HistoryStore.addHistoryItem(app, search, HistoryStore.TYPE_STATION);
		CitySettings.selectCity(app, "梅州市");
		assertEquals(0, HistoryStore.loadHistory(app, HistoryStore.TYPE_STATION).getItems().size());
	}

	public static MoreActivity openMore() throws Exception {
		MainTabHostActivity host = (MainTabHostActivity) MyBusStart.launch();
		for (int i = 0; i < host.tabBar.getChildCount(); i++)
			if (host.tabBar.getChildAt(i).getTag() == MoreActivity.class)
				host.tabBar.getChildAt(i).performClick();
		return (MoreActivity) MyBusStart.page(host);
	}

	private static String cityShown(MoreActivity more) {
		return ((TextView) more.findViewById(R.id.qhcs_txt_ex)).getText().toString();
	}

	static ListView findList(View v) {
		if (v instanceof ListView)
			return (ListView) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			ListView l = findList(((ViewGroup) v).getChildAt(i));
			if (l != null)
				return l;
		}
		return null;
	}
}
