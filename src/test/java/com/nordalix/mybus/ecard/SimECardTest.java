package com.nordalix.mybus.ecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.hepay.sdk.PayClient;
import com.nordalix.mybus.MyBusStart;
import com.nordalix.mybus.R;
import com.nordalix.mybus.server.BusServer;

import devices.EPurse;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.simalliance.openmobileapi.SEService;

/** B26: the bus card on the SIM, from its tab: read, recharge through HePay, unfinished orders, records, campaign. */
@RunWith(RobolectricTestRunner.class)
public class SimECardTest {
	private BusServer server;
	private final EPurse sim = SEService.sim;
	private ActivityGroup host;

	@Before
	public void start() throws Exception {
		server = BusServer.start();
	}

	@After
	public void stop() {
		server.stop();
		PayClient.paid = false;
		SEService.sim = sim;
	}

	@Test
	public void readsTheCardRechargesUnpaidListsUnfinishedOrdersAndOpensRecordsAndCampaign() throws Exception {
		JxECardMainActivity card = openCard();
		assertEquals("00012345", text(card, R.id.tv_cardnumber));
		assertEquals(String.format("%.2f", sim.getBalance() / 100d), text(card, R.id.tv_balance));

		card.findViewById(R.id.btn_recharge).performClick();
		confirm("您确认要充值  50（元）  到本机卡吗？");
		JxECardHePayActivity pay = Robolectric.buildActivity(JxECardHePayActivity.class, next()).setup().get();
		assertEquals("50", pay.getIntent().getStringExtra("cost"));
		waitForToast("支付过程出错，请重试");
		assertTrue(pay.isFinishing());
		assertEquals(sim.getBalance(), SEService.sim.getBalance());

		card.findViewById(R.id.btn_records).performClick();
		ListView notes = (ListView) Robolectric.buildActivity(JxNotesActivity.class, next()).setup().get()
				.findViewById(R.id.listview_note);
		idle();
		assertEquals("1： 消费： 2.00 2024年03月02日17时30分", row(notes, 0));
		assertEquals(2, notes.getCount());

		SEService.sim = new EPurse("05920001", 54321, 1, 1000);
		reopen("更多");
		waitForToast("有未完成的订单，请点击“未到账补充”充值");
		assertEquals("00054321", text(card, R.id.tv_cardnumber));
		card.findViewById(R.id.btn_gofail).performClick();
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		final ListView orders = (ListView) Robolectric.buildActivity(JxFailNoteActivity.class, next()).setup().get()
				.findViewById(R.id.listview_note);
		waitFor(() -> orders.getAdapter() != null);
		assertEquals("1： 2024-03-01 08:20:00 20 E2024030100001|2： 2024-03-05 19:02:00 30 E2024030500002",
				row(orders, 0) + "|" + row(orders, 1));

		card.findViewById(R.id.btn_receive).performClick();
		Activity campaign = Robolectric.buildActivity(JxCampaignActivity.class, next()).setup().get();
		assertEquals("10.0", text(campaign, R.id.tv_balance));
	}

	@Test
	public void paidRechargeOfATypedAmountLoadsTheCard() throws Exception {
		PayClient.paid = true;
		JxECardMainActivity card = openCard();
		int before = sim.getBalance();
		((RadioButton) card.findViewById(R.id.radio_more)).setChecked(true);
		((EditText) card.findViewById(R.id.edt_money)).setText("12.5");
		card.findViewById(R.id.btn_recharge).performClick();
		confirm("您确认要充值  12.5（元）  到本机卡吗？");
		JxECardHePayActivity pay = Robolectric.buildActivity(JxECardHePayActivity.class, next()).setup().get();
		waitForToast("充值成功");
		assertTrue(pay.isFinishing());
		assertEquals(before + 1250, sim.getBalance());

		reopen("更多");
		assertEquals(String.format("%.2f", (before + 1250) / 100d), text(card, R.id.tv_balance));
	}

	@Test
	public void typedAmountsUnderTheMinimumOrOverTheCardsCapAreRefused() throws Exception {
		JxECardMainActivity card = openCard();
		((RadioButton) card.findViewById(R.id.radio_more)).setChecked(true);
		EditText amount = (EditText) card.findViewById(R.id.edt_money);
		amount.setText("9.5");
		card.findViewById(R.id.btn_recharge).performClick();
		waitForToast("单次充值金额最低额度不能低于10元");
		amount.setText("990.5");
		card.findViewById(R.id.btn_recharge).performClick();
		waitForToast("本机卡总金额上限为1000元");
		assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
	}

	/** The app from its start, on the card's tab, once the card is read and the campaign answered. */
	private JxECardMainActivity openCard() throws Exception {
		host = (ActivityGroup) MyBusStart.launch();
		reopen(null);
		waitForToast("报名成功");
		return (JxECardMainActivity) host.getLocalActivityManager().getCurrentActivity();
	}

	/** Goes to the tab labelled other (if any) and back to the card's tab, which reads the card again. */
	private void reopen(String other) throws InterruptedException {
		if (other != null)
			tab(host.getWindow().getDecorView(), other).performClick();
		tab(host.getWindow().getDecorView(), "厦门公交卡").performClick();
		idle();
	}

	private static View tab(View v, String label) {
		if (v instanceof TextView && label.equals(((TextView) v).getText().toString()))
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			if (tab(((ViewGroup) v).getChildAt(i), label) != null)
				return tab(((ViewGroup) v).getChildAt(i), label);
		return null;
	}

	private static void confirm(final String message) throws InterruptedException {
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.chargetip) != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(message, ((TextView) dialog.findViewById(R.id.chargetip)).getText().toString());
		((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	private static android.content.Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String row(ListView list, int position) {
		ViewGroup row = (ViewGroup) list.getAdapter().getView(position, null, list);
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < row.getChildCount(); i++)
			s.append(i > 0 ? " " : "").append(((TextView) row.getChildAt(i)).getText());
		return s.toString();
	}

	private static void waitForToast(final String text) throws InterruptedException {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	/** Runs the main looper until done, while replies come on other threads. */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end;) {
			Thread.sleep(20);
			idle();
		}
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
