package com.nordalix.mybus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.nordalix.mybus.account.UserAccount;
import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.history.CollectionItem;
import com.nordalix.mybus.history.HistorySelectorActivity;
import com.nordalix.mybus.history.HistoryStore;
import com.nordalix.mybus.history.MapCollectionSelectorActivity;
import com.nordalix.mybus.mapsearch.MapSearchActivity;
import com.nordalix.mybus.mapsearch.NearByActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The Me tab's grid shows its eleven entries, and each opens its page or link; BACK asks before leaving. */
@RunWith(RobolectricTestRunner.class)
public class MePageTest {

	@Before
	public void loggedOut() {
		AppConfig.loginState = -1;
		UserAccount.phone = UserAccount.userName = "";
	}

	@Test
	public void eachEntryOpensItsPageOrLink() throws Exception {
		GridView grid = meGrid();
		assertEquals(11, grid.getCount());
		assertEquals("http://mybus.portal-a.example", link(grid, 0));
		pick(grid, 1);
		assertEquals("没有地图收藏", ShadowToast.getTextOfLatestToast());
		pick(grid, 2);
		assertEquals("没有网址收藏", ShadowToast.getTextOfLatestToast());
		assertEquals("http://www.weibo.com/busaccount", link(grid, 3));
		assertEquals("http://wap.citybus.example", link(grid, 4));
		pick(grid, 5);
		assertEquals("您未登录或系统未获取到您的号码信息", ShadowToast.getTextOfLatestToast());
		assertEquals("http://weather.ompfj.com.cn/cw_wap.do?cityName=%E5%8E%A6%E9%97%A8%E5%B8%82", link(grid, 6));
		assertEquals("http://m.weibo.com/busaccount", link(grid, 7));
		pick(grid, 8);
		TransferPlanTest.started(NearByActivity.class);
		pick(grid, 9);
		TransferPlanTest.started(ZhanZhanParamActivity.class);
		pick(grid, 10);
		assertTrue(started(MapSearchActivity.class).getBooleanExtra("EnterLuKuang", false));

		MainTabHostActivity host = (MainTabHostActivity) ((Activity) grid.getContext()).getParent();
		MorePageTest.back(host);
		assertEquals("是否退出MyBus？", RealTimeTest.message());
		RealTimeTest.click(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(host.isFinishing());
	}

	@Test
	public void favouritesAndStatisticsOpenOnceThereIsSomethingToShow() throws Exception {
		HistoryStore.addCollectionItem(RuntimeEnvironment.getApplication(), new CollectionItem("中山公园", "24.459", "118.093"));
		com.nordalix.mybus.history.HistoryItem url = new com.nordalix.mybus.history.HistoryItem();
		url.setName("http://mybus.portal-a.example/news");
		HistoryStore.addHistoryItem(RuntimeEnvironment.getApplication(), url, HistoryStore.TYPE_WEB_URL);
		AccountTest.savedLogin("13800000001", "陈明");
		GridView grid = meGrid();
		pick(grid, 1);
		TransferPlanTest.started(MapCollectionSelectorActivity.class);
		pick(grid, 2);
		assertEquals(HistoryStore.TYPE_WEB_URL, started(HistorySelectorActivity.class).getIntExtra("HistoryType", -1));
		pick(grid, 8);
		pick(grid, 8);
		pick(grid, 4);
		pick(grid, 5);
		UseStatisticActivity statistics = TransferPlanTest.started(UseStatisticActivity.class);
		assertEquals("周边生活：2次|无线城市：1次|", TransferPlanTest.rows(statistics, 5));
	}

	@Test
	public void weatherOfACountyCityIsAskedForItsCity() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences(AppConfig.prefsName, Context.MODE_PRIVATE).edit().putString("City", "常熟市").commit();
		assertEquals("http://weather.ompfj.com.cn/cw_wap.do?cityName=%E8%8B%8F%E5%B7%9E%E5%B8%82", link(meGrid(), 6));
	}

	static GridView meGrid() throws Exception {
		MainTabHostActivity host = (MainTabHostActivity) MyBusStart.launch();
		TransferPlanTest.find(host.tabBar, "我的").performClick();
		return (GridView) MyBusStart.page(host).findViewById(R.id.gridview);
	}

	static void pick(GridView grid, int position) {
		grid.performItemClick(null, position, position);
	}

	private static Intent started(Class<?> page) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(page.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** The address that the entry opens in the browser. */
	private static String link(GridView grid, int position) {
		pick(grid, position);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}
}
