package com.nordalix.mybus;

import static com.nordalix.mybus.RealTimeTest.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.nordalix.mybus.account.UserAccount;
import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.server.BusServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Each entry of the More page (settings, help, WiFi, line counts: in their own tests) and of its account menu does its part; the exit dialog; the "new" marks. */
@RunWith(RobolectricTestRunner.class)
public class MorePageTest {

	@Before
	public void loggedIn() {
		AccountTest.savedLogin("13800000001", "陈明");
	}

	@Test
	public void eachEntryOpensItsPageDialogOrLink() throws Exception {
		BusServer server = BusServer.start();
		try {
			MoreActivity more = ChooseCityTest.openMore();
			click(more, R.id.yjfk);
			AdviceActivity advice = TransferPlanTest.started(AdviceActivity.class);
			((TextView) advice.findViewById(R.id.edit_textview)).setText("希望增加夜班车");
			advice.findViewById(R.id.submit).performClick();
			RouteBusManageActivityTest.waitFor(advice::isFinishing);
			assertEquals("13800000001\n希望增加夜班车", server.advice.get(0));
			assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());

			click(more, R.id.hyfx);
			Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals("中国移动厦门无线城市掌上公交 http://mybus.portal-a.example", share.getStringExtra(Intent.EXTRA_TEXT));
			click(more, R.id.gfwb);
			ChooseCityTest.findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 1, 1);
			assertEquals("http://m.weibo.com/busaccount", next().getDataString());
			click(more, R.id.gywm);
			assertEquals("中国移动厦门无线城市掌上公交\n运营：福建移动\n数据提供：公交集团、示例客运戊\n客服电话：10086", message());

			accountMenu(more, 1);
			assertEquals("您当前已使用138****0001登录了系统，是否要重新登录？", message());
			RealTimeTest.click(AlertDialog.BUTTON_POSITIVE);
			TransferPlanTest.started(RegisterActivity.class);
			accountMenu(more, 2);
			TransferPlanTest.started(FindPWDActivity.class);

			MainTabHostActivity host = (MainTabHostActivity) more.getParent();
			back(host);
			assertEquals("是否退出MyBus？", message());
			RealTimeTest.click(AlertDialog.BUTTON_NEGATIVE);
			assertFalse(host.isFinishing());
			back(host);
			RealTimeTest.click(AlertDialog.BUTTON_POSITIVE);
			assertTrue(more.isFinishing());
		} finally {
			server.stop();
		}
	}

	@Test
	public void logOutClearsTheSavedLogin() throws Exception {
		MoreActivity more = ChooseCityTest.openMore();
		accountMenu(more, 0);
		RealTimeTest.click(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("陈明", ((TextView) more.findViewById(R.id.zhgl_txt_ex)).getText().toString());
		accountMenu(more, 0);
		RealTimeTest.click(AlertDialog.BUTTON_POSITIVE);
		assertEquals("您尚未登录", ((TextView) more.findViewById(R.id.zhgl_txt_ex)).getText().toString());

		AppConfig.loginState = 0;
		UserAccount.phone = "13800000001";
		more = ChooseCityTest.openMore();
		assertEquals("登录系统", ((TextView) more.findViewById(R.id.zhgl_txt)).getText().toString());
		click(more, R.id.zhgl);
		TransferPlanTest.started(RegisterActivity.class);
	}

	@Test
	public void newMarksGoOnceTheirEntryIsOpened() throws Exception {
		MoreActivity more = ChooseCityTest.openMore();
		assertEquals(View.VISIBLE, more.findViewById(R.id.new_tip_tool).getVisibility());
		assertEquals(View.VISIBLE, more.findViewById(R.id.new_tip_city).getVisibility());
		click(more, R.id.xzgn);
		click(more, R.id.qhcs);
		ShadowDialog.getLatestDialog().dismiss();
		more = ChooseCityTest.openMore();
		assertEquals(View.GONE, more.findViewById(R.id.new_tip_tool).getVisibility());
		assertEquals(View.GONE, more.findViewById(R.id.new_tip_city).getVisibility());
	}

	private static void click(Activity page, int id) {
		page.findViewById(id).performClick();
	}

	private static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The account entry's menu, and a row of it picked. */
	private static void accountMenu(MoreActivity more, int row) {
		click(more, R.id.zhgl);
		ChooseCityTest.findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, row, row);
	}

	/** The BACK key pressed and let go, sent where the phone sends it: to the launched tab host. */
	static void back(Activity host) {
		host.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		host.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
