package com.brinevik.android;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.brinevik.plugin.ComicPlayerActivityTest.awaitToast;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.zkyc.config.CartoonConfig;
import com.brinevik.android.sdk.ComicSdkStart;
import com.brinevik.plugin.ComicPlayerActivity;
import com.brinevik.plugin.ComicPlayerActivityTest;
import com.melvenia.common.UrlConfig;
import com.melvenia.server.ComicPortal;
import com.melvenia.server.PortalOrders;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = ComicSdkStart.HostApplication.class, qualifiers = "w480dp-h800dp")
public class OrderActivityTest {
	static final String UNPAID = "话费支付未成功，订单未支付";

	@Before
	public void freshHost() {
		OpusDetailActivityTest.freshHostState();
	}

	/** 宿主以 phone 打开《星河少年》，读收费的第3话：阅读器放试看页，再打开购买页 */
	static OrderActivity orderPaidChapter(String phone) throws Exception {
		OpusDetailActivity detail = OpusDetailActivityTest.openDetail(phone, 0);
		((ListView) detail.findViewById(R.id.gridview)).performItemClick(null, 2, 0);
		ComicSdkStart.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
		ComicPlayerActivity player = ComicPlayerActivityTest.open(shadowOf(detail).getNextStartedActivity());
		ComicSdkStart.await(() -> shadowOf(player).peekNextStartedActivity() != null);
		return show(shadowOf(player).getNextStartedActivity());
	}

	static OrderActivity show(Intent intent) {
		OrderActivity order = Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
		ComicSdkStart.await(() -> ((ImageView) order.findViewById(R.id.verification_image)).getDrawable() != null);
		ComicSdkStart.layout(order);
		return order;
	}

	/** 输入验证码，点确认支付 */
	static void pay(OrderActivity order, String code) {
		((TextView) order.findViewById(R.id.verification_code)).setText(code);
		order.findViewById(R.id.button_pay_sure).performClick();
	}

	static Map<String, Object> lastOrder() {
		return PortalOrders.ORDERS.get(PortalOrders.ORDERS.size() - 1);
	}

	@Test
	public void aPaidChapterAndTheWholeComicReachTheOrderPageAndStayUnpaid() throws Exception {
		String phone = "13800000021", user = "u" + phone;
		OrderActivity order = orderPaidChapter(phone);
		assertTrue(ComicSdkStart.texts(ComicSdkStart.layout(order)).containsAll(
				asList("订购《星河少年》第3话", "第3话", "0.5元", "确认支付")));
		pay(order, PortalOrders.CODES.get(user));
		assertTrue(order.isFinishing());
		awaitToast(UNPAID);
		assertEquals(user + " c100103 0 unpaid", lastOrder().get("user") + " " + lastOrder().get("product_id") + " "
				+ lastOrder().get("spend_type") + " " + lastOrder().get("status"));
		assertFalse(ComicPortal.ORDERED.contains(user + ":100103"));
		assertTrue(CartoonConfig.limitPages);

		OpusDetailActivity detail = OpusDetailActivityTest.openDetail(phone, 0);
		detail.findViewById(R.id.detail_whole_order).performClick();
		ComicSdkStart.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
		OrderActivity whole = show(shadowOf(detail).getNextStartedActivity());
		assertTrue(ComicSdkStart.texts(ComicSdkStart.layout(whole)).containsAll(
				asList("整部购买《星河少年》", "星河少年", "1.0元")));
		ShadowToast.reset();
		pay(whole, PortalOrders.CODES.get(user));
		awaitToast(UNPAID);
		assertEquals("w1001 unpaid", lastOrder().get("product_id") + " " + lastOrder().get("status"));
	}

	@Test
	public void theCodeMustMatchTheImageAndWithoutCoinsOnlyThePhoneBillPays() throws Exception {
		String phone = "13800000022", user = "u" + phone;
		OrderActivity order = orderPaidChapter(phone);
		int orders = PortalOrders.ORDERS.size();

		// 余额为零：漫币支付不能选，给出充值链接
		TextView remain = (TextView) order.findViewById(R.id.textview_remain_manbi);
		assertEquals(order.getString(R.string.txt_my_remain_manbi_zero) + order.getString(R.string.txt_manbi_no_enough_link),
				remain.getText().toString());
		assertFalse(order.findViewById(R.id.layout_manbi_option).isEnabled());
		order.findViewById(R.id.layout_manbi_option).performClick();
		assertTrue(order.findViewById(R.id.layout_calls_option).isSelected());
		((Spanned) remain.getText()).getSpans(0, remain.length(), ClickableSpan.class)[0].onClick(remain);
		assertEquals(UrlConfig.JFMB_URL, shadowOf(order).getNextStartedActivity().getDataString());

		// 验证码不对：不订购，换一张
		String shown = PortalOrders.CODES.get(user);
		pay(order, String.valueOf(9999 - Integer.parseInt(shown)));
		awaitToast(order.getString(R.string.verification_wrong));
		assertFalse(order.isFinishing());
		assertEquals(orders, PortalOrders.ORDERS.size());
		TextView code = (TextView) order.findViewById(R.id.verification_code);
		ComicSdkStart.await(() -> !shown.equals(PortalOrders.CODES.get(user)) && code.length() == 0);
		pay(order, PortalOrders.CODES.get(user));
		assertTrue(order.isFinishing());
		awaitToast(UNPAID);
	}
}
