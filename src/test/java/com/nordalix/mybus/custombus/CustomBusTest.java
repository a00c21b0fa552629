package com.nordalix.mybus.custombus;

import static com.nordalix.mybus.AccountTest.text;
import static com.nordalix.mybus.RouteBusManageActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.media.AudioManager;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.nordalix.mybus.AccountTest;
import com.nordalix.mybus.ChooseCityTest;
import com.nordalix.mybus.R;
import com.nordalix.mybus.ZhanZhanParamActivity;
import com.nordalix.mybus.mapsearch.MapSearchActivity;
import com.nordalix.mybus.server.BusServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import devices.Camera;

/** The custom bus for passengers and drivers, from More → 定制公交, against the stand-in custom bus server. */
@RunWith(RobolectricTestRunner.class)
public class CustomBusTest {
	private BusServer server;
	private final String key = CommomFunctionsForCustombus.desKey;
	/** The screens opened, paused at the end so that the order screen's refresh stops. */
	private static final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	@Before
	public void start() throws Exception {
		server = BusServer.start();
		// Robolectric plays no raw sound: the phone is on silent
		((AudioManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
	}

	@After
	public void stop() {
		for (ActivityController<?> screen : opened)
			screen.pause();
		opened.clear();
		server.stop();
		com.alipay.android.app.sdk.AliPay.paid = false;
		new CustombusDES(CommomFunctionsForCustombus.desKey = key);
		Camera.show(null);
		MapSearchActivity.myLocation = null;
	}

	/** The lines to buy and to sign up for, a line's stops and the days it doesn't run, signing up. */
	@Test
	public void linesStopsAndSignUp() throws Exception {
		Custombus_MainActivity home = openHome();
		assertEquals(View.GONE, home.findViewById(R.id.ry_driver).getVisibility());

		home.findViewById(R.id.ry_dinggou).performClick();
		CarNumberListActivityCustomBusNew lines = next(CarNumberListActivityCustomBusNew.class);
		final ListView list = (ListView) lines.findViewById(R.id.my_listview);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		assertEquals("软件园专线|五缘湾| → |中山公园|07:20| - |08:05|厦门公交集团|已购人数：|1人", row(list, 1));

		StationInfoListActivityCustomBusNew stops = open(list, 1, StationInfoListActivityCustomBusNew.class);
		ListView stopList = (ListView) stops.findViewById(R.id.lv_listview);
		assertEquals("五缘湾|07:20", row(stopList, 0));
		assertEquals("3|莲坂|07:45", row(stopList, 2));
		assertEquals("前往订购", text(stops, R.id.btn_next));
		String unRun = String.join(",", day(10), day(11), day(12));
		assertEquals("不运行：" + unRun, text(stops, R.id.tv_go_cycle));
		stops.findViewById(R.id.tv_go_cycle).performClick();
		Dialog calendar = ShadowDialog.getLatestDialog();
		CalendarCustomBusNew days = (CalendarCustomBusNew) calendar.findViewById(R.id.popupwindow_calendar);
		assertEquals(Integer.parseInt(day(12).substring(5, 7)), days.getCalendarMonth());
		assertEquals(R.drawable.calendar_date_normal, background(days, day(12)));
		calendar.findViewById(R.id.popupwindow_calendar_bt_enter).performClick();
		assertFalse(calendar.isShowing());

		home.findViewById(R.id.ry_baoming).performClick();
		final ListView planned = (ListView) next(CarNumberListActivityCustomBusNew.class).findViewById(R.id.my_listview);
		waitFor(() -> planned.getAdapter() != null && planned.getAdapter().getCount() > 2);
		assertEquals("厦大通勤线|江头| → |厦门大学|07:00| - |07:40|厦门公交集团|报名人数：|0人", row(planned, 1));
		StationInfoListActivityCustomBusNew signUp = open(planned, 1, StationInfoListActivityCustomBusNew.class);
		assertEquals("立即报名", text(signUp, R.id.btn_next));
		signUp.findViewById(R.id.btn_next).performClick();
		waitFor(() -> "报名成功".equals(text(signUp, R.id.btn_next)));
		assertEquals("已报名", text(open(planned, 2, StationInfoListActivityCustomBusNew.class), R.id.btn_next));
	}

	/** Tickets for two days of next month on one line, paid through AliPay, which answers unpaid; my orders, paying an unpaid order again (unpaid, then paid: its QR code shows), history. */
	@Test
	public void buyTicketsPayAndMyOrders() throws Exception {
		Custombus_MainActivity home = openHome();
		home.findViewById(R.id.ry_dinggou).performClick();
		final ListView lines = (ListView) next(CarNumberListActivityCustomBusNew.class).findViewById(R.id.my_listview);
		waitFor(() -> lines.getAdapter() != null && lines.getAdapter().getCount() > 2);
		open(lines, 2, StationInfoListActivityCustomBusNew.class).findViewById(R.id.btn_next).performClick();
		BuyTicketActivityCustomBusNew buy = next(BuyTicketActivityCustomBusNew.class);
		choose(buy, R.id.tv_start_station, "火车站");
		choose(buy, R.id.tv_end_station, "机场");
		waitFor(() -> "10.00元/次".equals(text(buy, R.id.tv_ticket_price)));
		buy.findViewById(R.id.popupwindow_calendar_next_month).performClick();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		String month = java.time.YearMonth.now().plusMonths(1).toString();
		click(buy.calendar, month + "-10");
		click(buy.calendar, month + "-11");
		assertEquals("2", text(buy, R.id.tv_buydays));
		assertEquals("20.00", text(buy, R.id.tv_allprices));
		buy.findViewById(R.id.btn_sure).performClick();
		waitFor(() -> "未支付".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(buy.isFinishing());

		home.findViewById(R.id.ry_dingdang).performClick();
		ListView orders = orders(next(OrderActivityCustomBusNew.class));
		assertEquals(3, orders.getCount());
		assertEquals("机场快线|未支付|火车站| → |机场|20.00元|" + month + "-10," + month + "-11", row(orders, 2));
		orders.getAdapter().getView(2, null, orders).performClick();
		UnPayActivityCustomBusNew unpaid = next(UnPayActivityCustomBusNew.class);
		assertEquals("20.00", text(unpaid, R.id.tv_allprices));
		unpaid.findViewById(R.id.btn_sure).performClick();
		waitFor(() -> ShadowToast.shownToastCount() == 2);
		assertEquals("未支付", ShadowToast.getTextOfLatestToast());
		assertFalse(unpaid.isFinishing());

		assertEquals("软件园专线|未支付|江头| → |中山公园|12.00元|" + day(0) + "," + day(3), row(orders, 1));
		orders.getAdapter().getView(1, null, orders).performClick();
		unpaid = next(UnPayActivityCustomBusNew.class);
		com.alipay.android.app.sdk.AliPay.paid = true;
		unpaid.findViewById(R.id.btn_sure).performClick();
		UnPayActivityCustomBusNew paying = unpaid;
		waitFor(() -> paying.isFinishing());
		orders = orders(next(OrderActivityCustomBusNew.class, home, R.id.ry_dingdang));
		assertEquals("软件园专线|有效|江头| → |中山公园|12.00元|" + day(0) + "," + day(3), row(orders, 1));
		orders.getAdapter().getView(1, null, orders).performClick();
		ImageView qr = (ImageView) next(OrderPayingActivityCustomBusNew.class).findViewById(R.id.img_qr_code);
		waitFor(() -> qr.getDrawable() != null);

		((ViewGroup) orders.getParent()).findViewById(R.id.btn_next).performClick();
		ListView history = orders(next(OrderHistoryActivityCustomBusNew.class));
		assertEquals(1, history.getCount());
		assertEquals("机场快线|已过期|火车站| → |机场|20.00元|" + day(-10) + "," + day(-9), row(history, 0));
	}

	/** An order's detail with today's QR code, its ride dates, a refund of one date (after one given up) and the detail refreshed; an expired order; the ride dates screen. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void orderDetailQrCodeRefundAndRideDates() throws Exception {
		Custombus_MainActivity home = openHome();
		OrderActivityCustomBusNew myOrders = next(OrderActivityCustomBusNew.class, home, R.id.ry_dingdang);
		ListView orders = orders(myOrders);
		assertEquals("软件园专线|有效|五缘湾| → |湖滨南路|24.00元|" + String.join(",", day(-1), day(0), day(1), day(2)), row(orders, 0));
		orders.getAdapter().getView(0, null, orders).performClick();
		OrderPayingActivityCustomBusNew order = next(OrderPayingActivityCustomBusNew.class);
		ImageView qr = (ImageView) order.findViewById(R.id.img_qr_code);
		waitFor(() -> qr.getDrawable() != null);
		assertEquals("订单号：O1001", text(order, R.id.tv_order_number));
		assertEquals(String.join("&&", "O1001", "C1", "五缘湾", "湖滨南路", day(0), "13800000001", "0592", "1"), CustombusDES.decrypt(decode(qr)));

		order.findViewById(R.id.tv_ride_date).performClick();
		CalendarCustomBusNew rideDates = (CalendarCustomBusNew) ShadowDialog.getLatestDialog().findViewById(R.id.popupwindow_calendar);
		rideDates.showCalendar(Integer.parseInt(day(2).substring(0, 4)), Integer.parseInt(day(2).substring(5, 7)));
		assertEquals(R.drawable.calendar_date_focused, background(rideDates, day(2)));
		ShadowDialog.getLatestDialog().dismiss();

		next(OrderRefundActivityCustomBusNew.class, order, R.id.btn_refund).findViewById(R.id.btn_cancle).performClick();
		OrderRefundActivityCustomBusNew refund = next(OrderRefundActivityCustomBusNew.class, order, R.id.btn_refund);
		ListView days = (ListView) refund.findViewById(R.id.lv_listview);
		assertEquals(day(0) + "|" + day(1) + "|" + day(2), row(days, 0) + "|" + row(days, 1) + "|" + row(days, 2));
		days.performItemClick(days.getAdapter().getView(2, null, days), 2, 2);
		refund.findViewById(R.id.btn_sure).performClick();
		waitFor(() -> refund.isFinishing());
		assertEquals("退票成功，退款5.40元", ShadowToast.getTextOfLatestToast());
		Dialog shown = ShadowDialog.getLatestDialog();
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(order);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(order);
		waitFor(() -> ShadowDialog.getLatestDialog() != shown && !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(java.util.Arrays.asList(day(0), day(1)),
				java.util.Arrays.asList(next(OrderRefundActivityCustomBusNew.class, order, R.id.btn_refund).data));

		TextView dates = (TextView) orders.getAdapter().getView(0, null, orders).findViewById(R.id.tv_ride_date);
		dates.performClick();
		OrderRideDateActivityCustomBusNew rideDate = next(OrderRideDateActivityCustomBusNew.class);
		assertEquals(R.drawable.calendar_date_focused, background(rideDate.calendar, day(2)));

		ListView history = orders(next(OrderHistoryActivityCustomBusNew.class, myOrders, R.id.btn_next));
		history.getAdapter().getView(0, null, history).performClick();
		OrderPayingActivityCustomBusNew expired = next(OrderPayingActivityCustomBusNew.class);
		waitFor(() -> text(expired, R.id.tv_ride_promt).length() > 0);
		assertEquals("订单已过期", text(expired, R.id.tv_ride_promt));
		assertEquals(View.GONE, expired.findViewById(R.id.img_qr_code).getVisibility());
	}

	/** A line's weekday off and a date it doesn't run can't be chosen. */
	@Test
	public void daysTheLineDoesNotRunCannotBeChosen() throws Exception {
		Custombus_MainActivity home = openHome();
		final ListView lines = (ListView) next(CarNumberListActivityCustomBusNew.class, home, R.id.ry_dinggou).findViewById(R.id.my_listview);
		waitFor(() -> lines.getAdapter() != null && lines.getAdapter().getCount() > 2);
		open(lines, 1, StationInfoListActivityCustomBusNew.class).findViewById(R.id.btn_next).performClick();
		BuyTicketActivityCustomBusNew buy = next(BuyTicketActivityCustomBusNew.class);
		choose(buy, R.id.tv_start_station, "五缘湾");
		choose(buy, R.id.tv_end_station, "湖滨南路");
		waitFor(() -> "6.00元/次".equals(text(buy, R.id.tv_ticket_price)));
		click(buy.calendar, buy.calendar.dates[2][0]);
		assertEquals("今天没有发车", ShadowToast.getTextOfLatestToast());

		String off = day(10);
		for (int i = 11; java.time.LocalDate.parse(off).getDayOfWeek().getValue() > 5; i++)
			off = day(i);
		if (Integer.parseInt(off.substring(5, 7)) != buy.calendar.getCalendarMonth()) {
			buy.findViewById(R.id.popupwindow_calendar_next_month).performClick();
			waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		}
		click(buy.calendar, off);
		assertEquals("今天没有可够购买的车票", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.calendar_date_normal, background(buy.calendar, off));
		assertEquals("0", text(buy, R.id.tv_buydays));
	}

	/** The day's ticket of a line that refunds none on the day is not refunded. */
	@Test
	public void refundOfTheDayIsRefused() throws Exception {
		ListView orders = orders(next(OrderActivityCustomBusNew.class, openHome(), R.id.ry_dingdang));
		orders.getAdapter().getView(0, null, orders).performClick();
		OrderPayingActivityCustomBusNew order = next(OrderPayingActivityCustomBusNew.class);
		waitFor(() -> ((ImageView) order.findViewById(R.id.img_qr_code)).getDrawable() != null);
		OrderRefundActivityCustomBusNew refund = next(OrderRefundActivityCustomBusNew.class, order, R.id.btn_refund);
		ListView days = (ListView) refund.findViewById(R.id.lv_listview);
		days.performItemClick(days.getAdapter().getView(0, null, days), 0, 0);
		refund.findViewById(R.id.btn_sure).performClick();
		waitFor(() -> "发车当天的车票不能退票".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(refund.isFinishing());
		assertEquals(3, next(OrderRefundActivityCustomBusNew.class, order, R.id.btn_refund).data.length);
	}

	/** A reply that doesn't decrypt with the app's key is reported, not shown, and the order screen stays up. */
	@Test
	public void aReplyThatFailsToDecryptIsReported() throws Exception {
		ListView orders = orders(next(OrderActivityCustomBusNew.class, openHome(), R.id.ry_dingdang));
		CommomFunctionsForCustombus.desKey = "OTHERKEY";
		orders.getAdapter().getView(0, null, orders).performClick();
		OrderPayingActivityCustomBusNew order = next(OrderPayingActivityCustomBusNew.class);
		waitFor(() -> "查询失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, ((ImageView) order.findViewById(R.id.img_qr_code)).getDrawable());
		assertEquals("", text(order, R.id.tv_order_number));
	}

	/** 需求申请 asks for a new line between two places on the point-to-point query screen. */
	@Test
	public void askForANewLine() throws Exception {
		openHome().findViewById(R.id.ry_xuqiu).performClick();
		ZhanZhanParamActivity query = next(ZhanZhanParamActivity.class);
		((TextView) query.findViewById(R.id.zz_primary)).setText("忠仑公园");
		((TextView) query.findViewById(R.id.zz_secondary)).setText("机场");
		query.findViewById(R.id.button_ok).performClick();
		waitFor(() -> ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().contains("申请"));
		assertEquals("已提交忠仑公园到机场的线路需求，共有1人申请",
				((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
	}

	/** The driver picks his line; a passenger's code is accepted once and refused the second time, codes for another line or day are refused; the upload takes the ticket to the server and marks it uploaded. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void driverScansTicketsAndUploadsThem() throws Exception {
		ListView lines = driverLines();
		assertEquals(1, lines.getAdapter().getCount() - lines.getHeaderViewsCount() - lines.getFooterViewsCount());
		assertTrue(row(lines, 1).startsWith("软件园专线|五缘湾| → |中山公园|07:20| - |08:05|"));
		scanning(driverScanner(lines));

		scan(code("O1001", "C1", "五缘湾", "湖滨南路", day(0), "13800000001", "0592", "1"), "验票成功");
		scan(null, "该车票已验过");
		scan(code("O1002", "C2", "火车站", "机场", day(0), "13800000001", "0592", "1"), "非本班次车票");
		scan(code("O1001", "C1", "五缘湾", "湖滨南路", day(1), "13800000001", "0592", "1"), "非当日车票");
		DBExecuteTickets store = new DBExecuteTickets(RuntimeEnvironment.getApplication());
		assertEquals(1, store.listTickets(null, false, false).size());

		new TicketUploadTask(Robolectric.buildService(TimingService.class).create().get()).run();
		waitFor(() -> store.listTickets(null, true, false).size() == 1);
		assertEquals(java.util.Arrays.asList("O1001 " + day(0)), server.custombus.validated);
		assertTrue(store.listTickets(null, false, false).isEmpty());
	}

	/** A code's eight fields: another city is refused, a start stop the bus has passed is refused, the stop it is at is accepted; seven fields are no ticket. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aCodeIsCheckedFieldByField() throws Exception {
		Location lianban = new Location("gps");
		lianban.setLatitude(24.4848);
		lianban.setLongitude(118.1289);
		MapSearchActivity.myLocation = lianban;
		ScannigMainActivity scanner = scanning(driverScanner(driverLines()));
		waitFor(() -> "3".equals(scanner.stationInfoEntityCustomBusNew.getStationNum()));
		scan(code("O1001", "C1", "五缘湾", "湖滨南路", day(0), "13800000001", "0591", "1"), "非本市车票");
		scan(code("O1003", "C1", "江头", "中山公园", day(0), "13800000001", "0592", "2"), "上车站点已过");
		scan(code("O1003", "C1", "莲坂", "中山公园", day(0), "13800000001", "0592", "3"), "验票成功");
		Camera.show(code("O1001", "C1", "五缘湾", "湖滨南路", day(0), "13800000001", "0592"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		waitFor(() -> "二维码数据不符合".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, new DBExecuteTickets(scanner).listTickets(null, false, true).size());
	}

	/** A first scan that reads no text is reported and scanning goes on, though no dialog was shown yet. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void anEmptyFirstScanIsReported() throws Exception {
		ScannigMainActivity scanner = scanning(driverScanner(driverLines()));
		scanner.handleDecode(new Result("", null, null, BarcodeFormat.QR_CODE), null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Scan failed!", ShadowToast.getTextOfLatestToast());
		assertFalse(scanner.isFinishing());
	}

	/** A store that holds another day's tickets is wiped when the scanner learns the server's date; the day's own are kept. */
	@Test
	public void aNewDayWipesTheTicketStore() throws Exception {
		DBExecuteTickets store = new DBExecuteTickets(RuntimeEnvironment.getApplication());
		store.addTicket(new String[] { "O1001", "C1", "五缘湾", "湖滨南路", day(-1), "13800000001", "0592", "1" });
		scanning(driverScanner(driverLines()));
		assertTrue(store.listTickets(null, false, true).isEmpty());
		store.addTicket(new String[] { "O1001", "C1", "五缘湾", "湖滨南路", day(0), "13800000001", "0592", "1" });
		scanning(Robolectric.buildActivity(ScannigMainActivity.class).setup().get());
		assertEquals(1, store.listTickets(null, false, true).size());
	}

	private Custombus_MainActivity openHome() throws Exception {
		return openHome("13800000001", "陈明");
	}

	private Custombus_MainActivity openHome(String phone, String name) throws Exception {
		AccountTest.savedLogin(phone, name);
		ChooseCityTest.openMore().findViewById(R.id.dzgj).performClick();
		Custombus_MainActivity home = next(Custombus_MainActivity.class);
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		return home;
	}

	/** The lines of driver 13800000002, from the home page's driver entry, which his account shows. */
	private ListView driverLines() throws Exception {
		Custombus_MainActivity home = openHome("13800000002", "林师傅");
		assertEquals(View.VISIBLE, home.findViewById(R.id.ry_driver).getVisibility());
		final ListView lines = (ListView) next(DriverChooseCarNumActivityCustomBusNew.class, home, R.id.ry_driver).findViewById(R.id.my_listview);
		waitFor(() -> lines.getAdapter() != null);
		return lines;
	}

	private static ScannigMainActivity driverScanner(ListView lines) {
		lines.getAdapter().getView(1, null, lines).performClick();
		return next(ScannigMainActivity.class);
	}

	/** The scanner once the line's stops came (it starts the upload service then) and its camera's preview is on, nothing in front of it. */
	private static ScannigMainActivity scanning(ScannigMainActivity scanner) throws Exception {
		Camera.show(null);
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().stream()
				.anyMatch(service -> service.getComponent().getClassName().equals(TimingService.class.getName())));
		shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
		scanner.surfaceCreated(((SurfaceView) scanner.findViewById(R.id.preview_view)).getHolder());
		return scanner;
	}

	/** Holds the code to the camera (null: the one there stays), lets the scanner go on from its last result and waits for the dialog that tells the new one. */
	private static void scan(Bitmap code, String told) throws Exception {
		if (code != null)
			Camera.show(code);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
				&& told.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()));
	}

	/** A passenger's ride code: the fields joined by && and encrypted with the app's key, as a QR code. */
	private static Bitmap code(String... fields) throws Exception {
		return qr(CustombusDES.encrypt(String.join("&&", fields)));
	}

	private static Bitmap qr(String text) throws Exception {
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
		Bitmap image = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < 300; y++)
			for (int x = 0; x < 300; x++)
				image.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
		return image;
	}

	/** Clicks a row of the list and waits for the stops screen it opens to show them. */
	private static StationInfoListActivityCustomBusNew open(ListView list, int position, Class<StationInfoListActivityCustomBusNew> type) throws Exception {
		list.getAdapter().getView(position, null, list).performClick();
		StationInfoListActivityCustomBusNew stops = next(type);
		waitFor(() -> ((ListView) stops.findViewById(R.id.lv_listview)).getCount() > 0);
		return stops;
	}

	private static String day(int fromToday) {
		return java.time.LocalDate.now().plusDays(fromToday).toString();
	}

	private static int background(CalendarCustomBusNew calendar, String date) {
		for (int row = 0; row < 6; row++)
			for (int col = 0; col < 7; col++)
				if (date.equals(calendar.dates[row][col]))
					return shadowOf(((ViewGroup) ((ViewGroup) calendar.getChildAt(1)).getChildAt(row)).getChildAt(col).getBackground()).getCreatedFromResId();
		return 0;
	}

	/** The text of the QR code that the image shows, its transparent pixels taken as white. */
	private static String decode(ImageView image) throws Exception {
		Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		for (int i = 0; i < pixels.length; i++)
			pixels[i] = pixels[i] == 0 ? 0xffffffff : pixels[i];
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
				java.util.Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
	}

	/** Picks the stop named in the list that the station field opens. */
	private static void choose(Activity a, int field, String stop) {
		a.findViewById(field).performClick();
		ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
		for (int i = 0; i < list.getCount(); i++)
			if (row(list, i).equals(stop))
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		assertEquals(stop, text(a, field));
	}

	private static void click(CalendarCustomBusNew calendar, String date) {
		for (int row = 0; row < 6; row++)
			for (int col = 0; col < 7; col++)
				if (date.equals(calendar.dates[row][col]))
					((ViewGroup) ((ViewGroup) calendar.getChildAt(1)).getChildAt(row)).getChildAt(col).performClick();
	}

	/** The order list once the server answered. */
	private static ListView orders(Activity a) throws Exception {
		final ListView list = (ListView) a.findViewById(R.id.lv_listview);
		waitFor(() -> list.getAdapter() != null);
		return list;
	}

	private static <T extends Activity> T next(Class<T> type, Activity from, int button) {
		from.findViewById(button).performClick();
		return next(type);
	}

	private static <T extends Activity> T next(Class<T> type) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
		opened.add(screen);
		return screen.get();
	}

	/** The texts of a list's row, in order. */
	private static String row(ListView list, int position) {
		StringBuilder s = new StringBuilder();
		texts(list.getAdapter().getView(position, null, list), s);
		return s.substring(1);
	}

	private static void texts(View v, StringBuilder s) {
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).length() > 0)
			s.append('|').append(((TextView) v).getText());
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			texts(((ViewGroup) v).getChildAt(i), s);
	}
}
