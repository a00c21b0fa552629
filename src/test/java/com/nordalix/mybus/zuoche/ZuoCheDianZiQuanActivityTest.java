package com.nordalix.mybus.zuoche;

import static com.nordalix.mybus.RouteBusManageActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordalix.mybus.AccountTest;
import com.nordalix.mybus.ChooseCityTest;
import com.nordalix.mybus.MyBusStart;
import com.nordalix.mybus.R;
import com.nordalix.mybus.account.UserAccount;
import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.server.VoucherServer;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** More → 活动中心 lists the voucher server's ride vouchers, with their images, and claims one for the user's number. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZuoCheDianZiQuanActivityTest {
	private VoucherServer server;

	@Before
	public void startServer() throws Exception {
		server = VoucherServer.start();
		AppConfig.loginState = -1;
		UserAccount.phone = UserAccount.userName = "";
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void activityCentreListsTheVouchersAndClaimsOne() throws Exception {
		AccountTest.savedLogin("13800000001", "陈明");
		ZuoCheDianZiQuanActivity page = openFromMore();
		final ListView list = waitForList(page);
		assertEquals("3路乘车代金券1元|3路早班车代金券2元|", names(list));
		waitFor(new BooleanSupplier() {
			public boolean getAsBoolean() {
				shadowOf(list).populateItems();
				return ((ImageView) list.getChildAt(0).findViewById(R.id.img_dianziquan)).getDrawable() != null;
			}
		});
		ImageView image = (ImageView) list.getChildAt(0).findViewById(R.id.img_dianziquan);
		assertEquals(64, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

		claim(list, 0);
		assertEquals("已领取3路乘车代金券1元", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("DJQ0592-3-01/13800000001"), Arrays.asList(server.claims.toArray()));
	}

	@Test
	public void aVoucherIsClaimedOnlyOnceAndOnlyWithANumber() throws Exception {
		MyBusStart.launch();
		ZuoCheDianZiQuanActivity page = Robolectric.buildActivity(ZuoCheDianZiQuanActivity.class,
				new Intent().putExtra("line_name", "1")).setup().get();
		ListView list = waitForList(page);
		assertEquals("1路乘车代金券1元|1路周末代金券5元|", names(list));
		claim(list, 1);
		assertEquals("请先登录再领取代金券", ShadowToast.getTextOfLatestToast());
		assertEquals(0, server.claims.size());

		AccountTest.savedLogin("13800000001", "陈明");
		MyBusStart.launch();
		for (int i = 0; i < 2; i++)
			claim(list, 1);
		assertEquals("您已领取过这张1路周末代金券5元", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("DJQ0592-1-02/13800000001"), Arrays.asList(server.claims.toArray()));
	}

	/** Taps the row's voucher, says yes to 领取 and waits for the server's word. */
	private static void claim(ListView list, int row) throws InterruptedException {
		ShadowToast.reset();
		list.getChildAt(row).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		waitForToast();
	}

	private static ZuoCheDianZiQuanActivity openFromMore() throws Exception {
		ChooseCityTest.openMore().findViewById(R.id.hdzx).performClick();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return Robolectric.buildActivity(ZuoCheDianZiQuanActivity.class, next).setup().get();
	}

	private static ListView waitForList(ZuoCheDianZiQuanActivity page) throws InterruptedException {
		final ListView list = (ListView) page.findViewById(R.id.dianizquan_listview);
		waitFor(new BooleanSupplier() {
			public boolean getAsBoolean() {
				return list.getAdapter() != null;
			}
		});
		return list;
	}

	private static void answer(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
	}

	private static void waitForToast() throws InterruptedException {
		waitFor(new BooleanSupplier() {
			public boolean getAsBoolean() {
				return ShadowToast.getTextOfLatestToast() != null;
			}
		});
	}

	/** The names the rows show. */
	private static String names(ListView list) {
		shadowOf(list).populateItems();
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++)
			names.append(((TextView) list.getChildAt(i).findViewById(R.id.tv_dianziquanname)).getText()).append('|');
		return names.toString();
	}
}
