package com.nordalix.mybus.ecard;

import static com.nordalix.mybus.ecard.ECardScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.hepay.sdk.PayClient;
import com.nordalix.mybus.R;
import com.nordalix.mybus.server.BusServer;

import devices.EPurse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.simalliance.openmobileapi.SEService;

/** The bus card on the SIM, from the card's tab: read, recharge through HePay, unfinished orders, records, campaign. */
@RunWith(RobolectricTestRunner.class)
public class SimECardTest {
	private BusServer server;
	private final EPurse sim = SEService.sim;
	private ActivityGroup app;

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

		card.findViewById(R.id.btn_records).performClick();
		ListView notes = (ListView) Robolectric.buildActivity(JxNotesActivity.class, next()).setup().get()
				.findViewById(R.id.listview_note);
		idle();
		assertEquals("1： 消费： 2.00 2024年03月02日17时30分", row(notes, 0));
		assertEquals(2, notes.getCount());

		SEService.sim = new EPurse("05920001", 54321, 1, 1000);
		reopen();
		waitForToast("有未完成的订单，请点击“未到账补充”充值");
		assertEquals("00054321", text(card, R.id.tv_cardnumber));
		card.findViewById(R.id.btn_gofail).performClick();
		final ListView orders = (ListView) Robolectric.buildActivity(JxFailNoteActivity.class, next()).setup().get()
				.findViewById(R.id.listview_note);
		waitFor(() -> orders.getAdapter() != null);
		assertEquals("1： 2024-03-01 08:20:00 20.00 E2024030100001|2： 2024-03-05 19:02:00 30.00 E2024030500002",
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

		reopen();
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

	@Test
	public void aLoneDecimalPointAsAmountAsksForAnAmount() throws Exception {
		JxECardMainActivity card = openCard();
		((RadioButton) card.findViewById(R.id.radio_more)).setChecked(true);
		((EditText) card.findViewById(R.id.edt_money)).setText(".");
		card.findViewById(R.id.btn_recharge).performClick();
		waitForToast("请输入金额");
		assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
	}

	/** The SIM card's page of the card's tab, once the card is read and the campaign answered. */
	private JxECardMainActivity openCard() throws Exception {
		app = openCardTab();
		waitForToast("报名成功");
		return (JxECardMainActivity) current(current(app));
	}

	/** Goes to the More tab and back to the card's tab, which reads the card again. */
	private void reopen() {
		click(app, "更多");
		click(app, CARD_TAB);
	}
}
