package com.nordalix.mybus.ecard;

import static com.nordalix.mybus.ecard.ECardScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.hepay.sdk.PayClient;
import com.nordalix.mybus.R;
import com.nordalix.mybus.server.BusServer;

import devices.EPurse;
import devices.NfcCard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * An NFC bus card tapped on the card's tab: read, records, recharge through HePay, card search,
 * unfinished orders loaded onto the card. IsoDep runs its own code here, so that it reaches the card
 * through the tag's service as on a device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { NfcECardTest.RealIsoDep.class, NfcECardTest.RealTagTechnology.class })
public class NfcECardTest {
	@Implements(IsoDep.class)
	public static class RealIsoDep {
	}

	@Implements(className = "android.nfc.tech.BasicTagTechnology")
	public static class RealTagTechnology {
	}

	private BusServer server;
	private ActivityController<JxECardHostActivity> host;
	private int toastsBefore;

	@Before
	public void start() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
		server = BusServer.start();
	}

	@After
	public void stop() {
		server.stop();
		PayClient.paid = false;
	}

	@Test
	public void tapShowsTheCardLoadsItsUnfinishedOrdersRechargesUnpaidAndSearches() throws Exception {
		NfcCard unfinished = new NfcCard(new EPurse("05920002", 13579, 1, 1000));
		JxECardBigMainActivity page = tap(unfinished);
		assertEquals("00013579", text(page, R.id.tv_cardnumber));
		assertEquals("10.00", text(page, R.id.tv_balance));
		waitForToast("有未完成的订单，请点击“未到账补充”充值");
		Thread.sleep(500);
		idle();
		assertEquals(1, ShadowToast.shownToastCount() - toastsBefore);
		page.findViewById(R.id.btn_gofail).performClick();
		JxECardBigFailNoteActivity list = Robolectric.buildActivity(JxECardBigFailNoteActivity.class, next()).setup().get();
		waitFor(list::isFinishing);
		assertEquals("尚未找到未完成订单，请稍后再试", ShadowToast.getTextOfLatestToast());
		idle();
		assertEquals(6000, unfinished.purse.getBalance());
		assertEquals("60.00", text(page, R.id.tv_balance));

		NfcCard card = new NfcCard(new EPurse("05920002", 67890, 1, 2500).purchase(200, "20240303091000"));
		tap(card);
		assertEquals("00067890", text(page, R.id.tv_cardnumber));
		assertEquals("23.00", text(page, R.id.tv_balance));
		page.findViewById(R.id.btn_records).performClick();
		Activity notes = Robolectric.buildActivity(JxECardBigNotesActivity.class, next()).setup().get();
		assertEquals("1： 消费： 2.00 2024年03月03日09时10分", row((ListView) notes.findViewById(R.id.listview_note), 0));

		page.findViewById(R.id.btn_recharge).performClick();
		confirm("您确认要充值  50（元）  到这张卡吗？");
		JxECardBigHePayActivity pay = Robolectric.buildActivity(JxECardBigHePayActivity.class, next()).setup().get();
		waitForToast("支付过程出错，请重试");
		assertTrue(pay.isFinishing());
		assertEquals(2300, card.purse.getBalance());

		click(host.get(), "查询");
		tap(card);
		assertTrue(current(host.get()) instanceof ECardSearchActivity);
		assertEquals(1, ((ListView) current(host.get()).findViewById(R.id.listview_note)).getCount());
	}

	@Test
	public void paidRechargeOfATypedAmountLoadsTheCard() throws Exception {
		PayClient.paid = true;
		NfcCard card = new NfcCard(new EPurse("05920002", 11223, 1, 1000));
		JxECardBigMainActivity page = tap(card);
		((RadioButton) page.findViewById(R.id.radio_more)).setChecked(true);
		((EditText) page.findViewById(R.id.edt_money)).setText("12.5");
		page.findViewById(R.id.btn_recharge).performClick();
		confirm("您确认要充值  12.5（元）  到这张卡吗？");
		JxECardBigHePayActivity pay = Robolectric.buildActivity(JxECardBigHePayActivity.class, next()).setup().get();
		waitFor(pay::isFinishing);
		idle();
		assertEquals(2250, card.purse.getBalance());
		assertEquals("22.50", text(page, R.id.tv_balance));
	}

	@Test
	public void amountsAreCheckedAndACardOfAnotherTypeIsNotRecharged() throws Exception {
		JxECardBigMainActivity page = tap(new NfcCard(new EPurse("05920002", 33445, 1, 1000)));
		((RadioButton) page.findViewById(R.id.radio_more)).setChecked(true);
		EditText amount = (EditText) page.findViewById(R.id.edt_money);
		page.findViewById(R.id.btn_recharge).performClick();
		assertEquals("请输入不低于10元的金额", ShadowToast.getTextOfLatestToast());
		amount.setText("9.5");
		page.findViewById(R.id.btn_recharge).performClick();
		assertEquals("单次充值金额不能低于10元", ShadowToast.getTextOfLatestToast());
		amount.setText("990.5");
		page.findViewById(R.id.btn_recharge).performClick();
		waitForToast("本机卡总金额上限为1000元");

		tap(new NfcCard(new EPurse("05920002", 55667, 2, 1000)));
		page.findViewById(R.id.btn_recharge).performClick();
		assertEquals("该卡不支持充值", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aRefusedMac2LeavesTheOrderARetryAsksAgainAndARetryAfterARideLoadsThatRow() throws Exception {
		NfcCard card = new NfcCard(new EPurse("05920002", 24680, 1, 99000));
		JxECardBigMainActivity page = tap(card);
		page.findViewById(R.id.btn_gofail).performClick();
		JxECardBigFailNoteActivity list = Robolectric.buildActivity(JxECardBigFailNoteActivity.class, next()).setup().get();
		waitFor(() -> "一卡通总金额不能超过1000元".equals(message()));
		assertEquals(99000, card.purse.getBalance());
		ListView orders = (ListView) list.findViewById(R.id.listview_note);
		assertEquals("1： 2024-03-10 09:30:00 20.00 E2024031000005 重试|2： 2024-03-11 18:05:00 30.00 E2024031100006 重试",
				row(orders, 0) + "|" + row(orders, 1));

		int asked = server.ecard.mac2Asked.size();
		orders.getAdapter().getView(0, null, orders).findViewById(R.id.btn_retry).performClick();
		waitFor(() -> "一卡通总金额不能超过1000元".equals(message()));
		assertEquals("[E2024031000005, E2024031000005, E2024031100006, E2024031100006]",
				server.ecard.mac2Asked.subList(asked, server.ecard.mac2Asked.size()).toString());

		card.purse.purchase(1500, "20240312080000");
		orders.getAdapter().getView(0, null, orders).findViewById(R.id.btn_retry).performClick();
		waitFor(() -> card.purse.getBalance() != 97500 && "一卡通总金额不能超过1000元".equals(message()));
		assertEquals(99500, card.purse.getBalance());
	}

	/**
	 * Holds the card to the phone: the card's tab of the app from its start takes it by foreground
	 * dispatch, which opens the e-card host on its NFC page, or hands the card to the host already open.
	 */
	private JxECardBigMainActivity tap(NfcCard card) throws Exception {
		if (host == null) {
			openCardTab();
			waitForToast("报名成功");
			toastsBefore = ShadowToast.shownToastCount();
			shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).getIntent()
					.send(RuntimeEnvironment.getApplication(), 0, card.tap());
			host = Robolectric.buildActivity(JxECardHostActivity.class, next()).setup();
		} else {
			host.newIntent(card.tap());
		}
		idle();
		return (JxECardBigMainActivity) host.get().getLocalActivityManager().getActivity(JxECardBigMainActivity.class.getName());
	}

	private static String message() {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? String.valueOf(shadowOf(dialog).getMessage()) : null;
	}
}
