package com.nordalix.mybus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;

import com.nordalix.mybus.server.BusServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Online help shows the bus server's service contacts; a search tab's tips; the free WiFi page. */
@RunWith(RobolectricTestRunner.class)
public class HelpPagesTest {

	@Test
	public void helpTipsAndWifiPagesShowTheirContent() throws Exception {
		BusServer server = BusServer.start();
		try {
			MoreActivity more = ChooseCityTest.openMore();
			more.findViewById(R.id.zxbz).performClick();
			final HelpActivity help = TransferPlanTest.started(HelpActivity.class);
			RouteBusManageActivityTest.waitFor(() -> text(help).startsWith("客户服务电话"));
			assertEquals("0592-5550100", text(help).split("\n")[1]);
			assertFalse(ShadowDialog.getLatestDialog().isShowing());

			more.findViewById(R.id.xzgn).performClick();
			FreeWiFiActivity wifi = TransferPlanTest.started(FreeWiFiActivity.class);
			assertEquals("WiFi上网", TransferPlanTest.find(wifi.getWindow().getDecorView(), "WiFi上网").getText());

			HcParamActivity transfer = (HcParamActivity) TransferPlanTest.tab("换乘");
			shadowOf(transfer).clickMenuItem(Menu.FIRST);
			GeneralHelpActivity tips = TransferPlanTest.started(GeneralHelpActivity.class);
			ListView list = (ListView) tips.findViewById(R.id.textLV);
			assertEquals(3, list.getCount());
			assertEquals("可长按某条历史查询记录将其删除",
					((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.itemInfo)).getText());
		} finally {
			server.stop();
		}
	}

	@Test
	public void helpWithoutTheServerSaysSo() throws Exception {
		ChooseCityTest.openMore().findViewById(R.id.zxbz).performClick();
		TransferPlanTest.started(HelpActivity.class);
		RouteBusManageActivityTest.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("网络异常，请稍后再试", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void helpsWebAddressOpensInTheBrowser() throws Exception {
		BusServer server = BusServer.start();
		try {
			ChooseCityTest.openMore().findViewById(R.id.zxbz).performClick();
			final HelpActivity help = TransferPlanTest.started(HelpActivity.class);
			RouteBusManageActivityTest.waitFor(() -> text(help).startsWith("客户服务电话"));
			TextView view = (TextView) help.findViewById(R.id.help_Version);
			Spanned shown = (Spanned) view.getText();
			ClickableSpan[] links = shown.getSpans(0, shown.length(), ClickableSpan.class);
			assertEquals("www.bus-help.example",
					shown.subSequence(shown.getSpanStart(links[0]), shown.getSpanEnd(links[0])).toString().trim());
			links[0].onClick(view);
			assertEquals("www.bus-help.example",
					shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
		} finally {
			server.stop();
		}
	}

	private static String text(HelpActivity help) {
		return ((TextView) help.findViewById(R.id.help_Version)).getText().toString();
	}
}
