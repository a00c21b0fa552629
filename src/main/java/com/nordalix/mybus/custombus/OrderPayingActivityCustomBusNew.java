/*
 * Shows one custom-bus order. It fetches the order's per-day entries from the service, fills the
 * station, time, price and order-number views from them, and draws today's boarding code as a QR
 * bitmap when today's entry is active. While the screen is resumed, a background thread posts
 * message 1 to the handler every 60 seconds. threadFLag gates both that loop and the request and
 * response pair; it is cleared on pause, destroy and back, and by bindData once nothing is left to
 * refresh. A calendar dialog colours each ride date by refund state and departure time, and the
 * refund button passes the active dates to the refund screen. A matching card intent decrypts the
 * shown code, checks its city code and reports through handler message 2 or 3; a validation upload
 * finishes the screen on success.
 */
package com.nordalix.mybus.custombus;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.callback.AjaxStatus;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.MediaPlayerTask;
import com.nordalix.mybus.ecard.EcardCardUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OrderPayingActivityCustomBusNew extends BaseActivityCustomBusNew implements View.OnClickListener {
	public static final int REFRESH_DELAY = 10000;
	public static final String ORDER_ID = "order_id";
	public static final String ORDER_STATUS = "order_status";
	public static final String RIDE_SHARE = "ride_share";
	/**
	 * Set in onCreate to the latest created screen; being static, it is shared by every instance.
	 */
	public static Activity instance = null;
	private Context context;
	private CalendarCustomBusNew calendar;
	private TextView tv_start_station, tv_end_station, tv_line_name, tv_go_time, tv_time_promt, tv_order_number,
			tv_ticket_price, tv_ride_date, tv_ride_promt, tv_refund_promt;
	private ImageView img_qr_code, img_v1;
	private Button btn_refund;
	private RelativeLayout ry_refund;
	private CustombusDES des = new CustombusDES(CommomFunctionsForCustombus.desKey);
	private List<OrderInfoEntityCustomBusNew> orderInfoList = new ArrayList<OrderInfoEntityCustomBusNew>();
	/**
	 * Day string from the last successful response; it is matched against each entry's ride date
	 * to find today's entry, and is stored as the last ride date.
	 */
	private String serverTime = null;
	private Set<String> dataSet;
	String orderId, orderStatus;

	private String date = null;
	private String times, isDiscount;
	private double counterFee, ticketPrice, refundPrice, totalPrice;
	private boolean isFirstFresh = true;
	// 渲染订单循环
	private boolean threadFLag = true;
	/**
	 * Identifies the current refresh thread. The loop exits when threadFLag is false or a newer
	 * thread has replaced this reference, and volatile makes that replacement visible to the old
	 * thread.
	 */
	private volatile Thread refreshThread;
	private SharedPreferences rideShare;
	private SharedPreferences.Editor rideEditor;
	private StringBuffer refundDateBuffer, rideDateBuffer;
	private String[] dates, rideDateString;
	/**
	 * Stays empty until bindData shows today's active code; checkTicket does nothing while it is
	 * empty.
	 */
	private String codeStr = "", // 初始值为空
			orderId1 = "", classId1 = "", startStation1 = "", endStation1 = "", rideDate1 = "", phone1 = "",
			cityCode1 = "", startNum1 = "";
	private boolean isUse = false;
	MediaPlayerTask myMediaPlayer;
	/**
	 * Gets message 1 from the refresh loop, and message 2 or 3 as the scan result.
	 */
	private Handler mhannd = new PayingHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderpaying_custombusnew);
		context = this;
		instance = this;
		calendar = new CalendarCustomBusNew(context);
		// initUI later replaces this reference with the calendar view from the layout.
		this.calendar.showCalendar();

		// The order id must be read before initUI, which names the preferences file after it.
		orderId = getIntent().getStringExtra(ORDER_ID);
		orderStatus = getIntent().getStringExtra(ORDER_STATUS);

		initUI();

		if (EcardCardUtil.isSupported(this)) {

			EcardCardUtil.setup(this);
		}
	}

	private void initUI() {
		ry_refund = (RelativeLayout) findViewById(R.id.ry_refund);
		tv_start_station = (TextView) findViewById(R.id.tv_start_station);
		tv_end_station = (TextView) findViewById(R.id.tv_end_station);
		tv_line_name = (TextView) findViewById(R.id.tv_line_dinggou);
		tv_go_time = (TextView) findViewById(R.id.tv_go_time);
		tv_time_promt = (TextView) findViewById(R.id.tv_time_promt);
		tv_ticket_price = (TextView) findViewById(R.id.tv_ticket_price);
		tv_order_number = (TextView) findViewById(R.id.tv_order_number);
		tv_ride_date = (TextView) findViewById(R.id.tv_ride_date);
		tv_ride_promt = (TextView) findViewById(R.id.tv_ride_promt);
		tv_refund_promt = (TextView) findViewById(R.id.tv_refund_promt);

		btn_refund = (Button) findViewById(R.id.btn_refund);
		// 二维码
		img_qr_code = (ImageView) findViewById(R.id.img_qr_code);
		img_v1 = (ImageView) findViewById(R.id.img_v1);
		img_v1.setVisibility(View.GONE);
		calendar = (CalendarCustomBusNew) findViewById(R.id.show_ride_date);
		popupwindow_calendar_month = (TextView) findViewById(R.id.popupwindow_calendar_month);
		tv_ride_date.setOnClickListener(this);
		btn_refund.setOnClickListener(this);
		// One preferences file per order, so the saved last ride date is kept apart for each order
		// id.
		rideShare = getSharedPreferences(orderId, Context.MODE_PRIVATE);
		rideEditor = rideShare.edit();
	}

	/**
	 * 获得订单信息
	 * 
	 * @param orderStatus
	 */
	@SuppressLint("NewApi")
	public void getOrderInfoDetail(String orderStatus) {
		// Skipped once refreshing has stopped, so neither a request nor a waiting dialog is
		// started.
		if (threadFLag) {
			displayWaitingDialog(true, getResources().getString(R.string.is_reading_data));
			String url = CommomFunctionsForCustombus.SERVICE_ADDRESS;
			paramInit();
			params.put("cmd", CommomFunctionsForCustombus.GETORDERDETAILSACTION);
			params.put("orderId", orderId);
			params.put("cityCode", CommomFunctionsForCustombus.getCityCode());
			params.put("orderStatus", orderStatus);
			// The callback is given by method name, so this string must match
			// getOrderInfoDetailCallBack.
			ajax(url, params, OrderInfoListEntityCustomBusNew.class, context, "getOrderInfoDetailCallBack");
		}
	}

	@SuppressLint("NewApi")
	public void getOrderInfoDetailCallBack(String url, OrderInfoListEntityCustomBusNew json,
			AjaxStatus status) {
		// The dialog is closed before the flag check, so it does not stay open when the response
		// is dropped.
		closeWaitingDialog();
		if (threadFLag) {
			// A response that arrives after pause, or after bindData stopped refreshing, is
			// ignored. Only status 1 counts as success; anything else, including null, shows the
			// failure toast.
			if (json != null && json.getStatus() == 1) {
				orderInfoList = json.getData();
				serverTime = json.getServerTime();
				bindData();
			} else {
				Toast.makeText(context, "查询失败", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * 绑定订单信息
	 */
	private void bindData() {
		if (orderInfoList.size() > 0) {
			// dates has one slot fewer than the list, and only entries whose order type isn't 1
			// fill it, in list order; for example, five entries with one of type 1 give four
			// dates.
			dates = new String[orderInfoList.size() - 1];
			OrderInfoEntityCustomBusNew obj = null, todayOrderInfo = null;
			refundDateBuffer = new StringBuffer();
			rideDateBuffer = new StringBuffer();
			int i = 0;
			for (OrderInfoEntityCustomBusNew orderInfoEntity : orderInfoList) {
				orderInfoEntity.getRideDate();
				// When several entries match serverTime, the last one wins.
				if (orderInfoEntity.getRideDate().equals(serverTime)) {
					todayOrderInfo = orderInfoEntity;
				}
				if (orderInfoEntity.getOrderType() != 1) {
					if (2 == orderInfoEntity.getOrderStatus() || 3 == orderInfoEntity.getOrderStatus()) {
						// Dates with status 2 or 3 go to the refund list and dates with status 1
						// to the ride list, each followed by a comma.
						refundDateBuffer.append(orderInfoEntity.getRideDate()).append(",");
					}
					if (1 == orderInfoEntity.getOrderStatus()) {
						rideDateBuffer.append(orderInfoEntity.getRideDate()).append(",");
					}

					dates[i] = orderInfoEntity.getRideDate();
					i++;
					// obj ends as the last entry whose order type isn't 1, and it supplies the
					// shared fields below.
					obj = orderInfoEntity;
				}

			}
			// Only the refund list loses its trailing comma. The ride list keeps it, and
			// split(",") later drops the trailing empty string, so "a,b," gives two dates.
			if (refundDateBuffer.length() != 0) {
				refundDateBuffer.deleteCharAt(refundDateBuffer.length() - 1);
			}
			// With no entry outside order type 1, no views are filled and refreshing keeps
			// running.
			if (obj != null) {
				times = obj.getStartTM();
				counterFee = obj.getCounterFee();
				ticketPrice = obj.getTicketPrice();
				refundPrice = obj.getRefundPrice();
				isDiscount = obj.getIsDiscount();
				tv_ticket_price.setText(new StringBuilder().append(obj.getTicketPrice()).append("元").toString());
				tv_start_station.setText(obj.getStartStation());
				tv_go_time.setText(new StringBuilder().append("发车时间：").append(obj.getStartTM()).toString());
				tv_end_station.setText(obj.getEndStation());
				tv_line_name.setText(obj.getClassesName());
				tv_order_number.setText(new StringBuilder().append("订单号：").append(obj.getOrderId()).toString());
				// Discounted orders show the no-refund prompt instead of the button.
				if ("1".equals(isDiscount)) {
					btn_refund.setVisibility(View.INVISIBLE);
					tv_refund_promt.setText(getResources().getString(R.string.norRefundPromt));
				}
				// This status comes from the launch intent, not from the entries.
				if ("2".equals(orderStatus) || "3".equals(orderStatus)) {
					btn_refund.setVisibility(View.INVISIBLE);
				}
				if (todayOrderInfo != null) {
					// The launch status overrides today's entry: an expired or refunded order
					// hides the code and the refund row, and stops refreshing.
					if ("3".equals(orderStatus)) {
						tv_ride_promt.setText("订单已过期");
						img_qr_code.setVisibility(View.GONE);
						ry_refund.setVisibility(View.GONE);
						threadFLag = false;
						return;
					}
					if ("2".equals(orderStatus)) {
						tv_ride_promt.setText("订单已退款");
						img_qr_code.setVisibility(View.GONE);
						ry_refund.setVisibility(View.GONE);
						threadFLag = false;
						return;
					}
					// Otherwise today's own entry decides; an expired or refunded entry hides the
					// code but keeps the refund row.
					if (todayOrderInfo.getOrderStatus() == 3) {
						tv_ride_promt.setText("订单已过期");
						img_qr_code.setVisibility(View.GONE);
						threadFLag = false;
					} else if (todayOrderInfo.getOrderStatus() == 2) {
						tv_ride_promt.setText("订单已退款");
						img_qr_code.setVisibility(View.GONE);
						threadFLag = false;
					} else if (1 == todayOrderInfo.getOrderStatus()) {
						img_v1.setVisibility(View.VISIBLE);
						tv_go_time.setText(new StringBuilder().append(todayOrderInfo.getRideDate()).append(" ")
								.append(todayOrderInfo.getStartTM()).append("开").toString());
						tv_go_time.setVisibility(View.VISIBLE);
						String longinfo = todayOrderInfo.getRandomNum();
						codeStr = todayOrderInfo.getRandomNum();
						// Recording serverTime marks that a code was shown today for this order;
						// the no-entry branch below reads it back.
						saveLastRideDate();
						try {
							// If encoding fails, the image view keeps whatever it showed before.
							img_qr_code.setImageBitmap(createQRCode(longinfo, 450));
						} catch (WriterException e) {
							e.printStackTrace();
						}
					}
				} else {
					// 停止渲染
					threadFLag = false;
					// There is no entry for today, so the code is hidden and refreshing stops in
					// every case below.
					img_qr_code.setVisibility(View.GONE);

					if ("3".equals(orderStatus)) {
						tv_ride_promt.setText("订单已过期");
						ry_refund.setVisibility(View.GONE);
					} else if ("2".equals(orderStatus)) {
						tv_ride_promt.setText("订单已退款");
						ry_refund.setVisibility(View.GONE);
					} else {
						// A saved date equal to serverTime means a code was shown earlier today
						// but today's entry is now gone, so the ticket is reported as expired
						// rather than never ordered.
						if (serverTime.equals(getLastRideDate()))
							tv_ride_promt.setText("车票已过期");
						else
							tv_ride_promt.setText("未订购今日车票");
					}

				}
			}
		}
	}

	/**
	 * Builds a month calendar in a dialog. It paints each date in dates by refund state and by
	 * whether departure plus one hour has passed, wires month navigation and the confirm button,
	 * and then shows the dialog.
	 */
	public void showCalenDarDialog() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final Dialog dialog = new Dialog(context, R.style.myDialogTheme);
		View layout = inflater.inflate(R.layout.popupwindow_calendar, null);
		final TextView title = (TextView) layout.findViewById(R.id.popupwindow_calendar_month);
		final CalendarCustomBusNew myCalendar = (CalendarCustomBusNew) layout.findViewById(R.id.popupwindow_calendar);
		myCalendar.setShowLastMonth(true);
		Button bt_enter = (Button) layout.findViewById(R.id.popupwindow_calendar_bt_enter);

		title.setText(new StringBuilder().append(myCalendar.getCalendarYear()).append("年")
				.append(myCalendar.getCalendarMonth()).append("月").toString());
		// The date, times and ":59" are parsed with this pattern, so times must hold hours and
		// minutes; for example, times "08:30" gives a time part of 08:30:59.
		SimpleDateFormat ff = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String[] refundDateString = null;
		// Refund dates come from the comma-joined list built in bindData; the array stays null
		// when no entry was refunded or expired.
		if (refundDateBuffer != null && refundDateBuffer.length() != 0) {
			refundDateString = refundDateBuffer.toString().split(",");
		}
		if (dates != null && dates.length > 0) {
			int no = 59;
			long diffTime;

			dataSet = new HashSet<String>();
			try {
				// One ParseException ends the whole loop and leaves the later dates unpainted.
				for (String dataStr : dates) {
					date = dataStr;
					Date date2 = ff.parse(new StringBuilder().append(date).append(" ").append(times).append(":")
							.append(no).toString());
					if (null != date) {
						// The year is the text before the first '-' and the month the text between
						// the first and last '-'. The calendar ends on the month of the last date
						// in dates.
						int mDate = date.indexOf("-");
						int mLDate = date.lastIndexOf("-");
						int year = Integer.parseInt(date.substring(0, mDate));
						int moth = Integer.parseInt(date.substring(mDate + 1, mLDate));

						title.setText(new StringBuilder().append(year).append("年").append(moth).append("月").toString());
						myCalendar.showCalendar(year, moth);

						// Formatting and reparsing the current time drops its milliseconds,
						// matching the whole-second departure time.
						String currentData = ff.format(new Date());
						Date current = ff.parse(currentData); // 当前时间

						// diffTime stays at or below zero until one hour after departure. For
						// example, departure 08:30:59 gives 09:30:59, so at 09:15 the day is
						// focused and at 09:45 it is normal.
						long zhida = date2.getTime() + 60 * 60 * 1000; // 发车时间加1小时
						diffTime = current.getTime() - zhida;

						// Only an order launched with status 1 can show focused days; any other
						// status paints every date normal.
						if ("1".equals(orderStatus)) { // 订单状态有效
							boolean flag = false;
							// A date found in the refund list is painted normal whatever its time.
							if (refundDateString != null && refundDateString.length != 0) {
								for (String date3 : refundDateString) {
									if (date3.equals(date)) {
										myCalendar.setCalendarDayBgColor(date, R.drawable.calendar_date_normal);
										flag = true;
										break;
									} else {
										continue;
									}
								}
							}
							if (!flag) {
								if (diffTime <= 0)
									myCalendar.setCalendarDayBgColor(date, R.drawable.calendar_date_focused);
								else
									myCalendar.setCalendarDayBgColor(date, R.drawable.calendar_date_normal);
							}
						} else {
							myCalendar.setCalendarDayBgColor(date, R.drawable.calendar_date_normal);
						}
					}
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// 注册监听
			myCalendar.setOnCalendarDateChangedListener(new PayingDateChangedListener(this, title));
			// Month navigation and the confirm button are wired only when there are dates; with
			// none, the dialog opens with no listeners.
			RelativeLayout last_month = (RelativeLayout) layout.findViewById(R.id.popupwindow_calendar_last_month);
			last_month.setOnClickListener(new PreviousMonthClickListener(this, myCalendar));
			myCalendar.setLastMonthView(last_month);
			RelativeLayout next_month = (RelativeLayout) layout.findViewById(R.id.popupwindow_calendar_next_month);
			if (thisday.getMonth() + 1 == myCalendar.getCalendarMonth() && thisday.getYear() == myCalendar.getCalendarYear()) {
			}
			next_month.setOnClickListener(new NextMonthClickListener(this, myCalendar, last_month));
			// 确认按钮
			bt_enter.setOnClickListener(new DismissDialogClickListener(this, dialog));
		}
		// The dialog is shown whether or not any dates were painted.
		dialog.addContentView(layout,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.show();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 显示日期
		case R.id.tv_ride_date:
			showCalenDarDialog();
			break;
		// The refund row shares this branch, but initUI registers only the button and the date
		// view.
		case R.id.btn_refund:
		case R.id.ry_refund:
			// Orders launched with status 2 or 3 are refused with the expired toast.
			if (!"2".equals(orderStatus) && !"3".equals(orderStatus)) {
				// The ride list holds status 1 dates only.
				if (rideDateBuffer != null && rideDateBuffer.length() != 0) {
					rideDateString = rideDateBuffer.toString().split(",");
				}

				if (rideDateString != null && rideDateString.length != 0) {
					// Passes the refund price, counter fee, ticket price, active dates and order
					// id to the refund screen.
					Intent intent = new Intent(context, OrderRefundActivityCustomBusNew.class);
					intent.putExtra("refund_price", refundPrice);
					intent.putExtra("cout_free", counterFee);
					intent.putExtra("ticket_price", ticketPrice);
					intent.putExtra("data_info", rideDateString);
					intent.putExtra("order_id", orderId);
					startActivity(intent);
				} else {
					Toast.makeText(context, "无可退票数据", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(context, "订单已过期", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Encodes str as a UTF-8 QR matrix of the requested size, paints set modules opaque black on a
	 * transparent background, and crops away the outer margin.
	 */
	public static Bitmap createQRCode(String str, int widthAndHeight) throws WriterException {
		Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
		BitMatrix matrix = new MultiFormatWriter().encode(str, BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight,
				hints);
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		// Unset cells stay 0, which is fully transparent in ARGB_8888.
		int[] pixels = new int[width * height];
		int top = 0, left = 0, flag = 0;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (matrix.get(x, y)) {
					// In a row-by-row scan, the first set module is the top-left corner of the
					// finder pattern; its column goes into top and its row into left.
					if (flag == 0) {
						top = x;
						left = y;
						flag = 1;
					}
					pixels[y * width + x] = 0xff000000;
				}

			}
		}

		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		// The same margin is cut from both sides; for example, a 450 matrix whose first module is
		// at (30, 30) becomes a 390 by 390 bitmap starting at (30, 30). With no margin, top is 0
		// and the bitmap is returned whole.
		if (top > 0) {
			int x = top - 0;
			int y = left - 0;
			if ((x >= 0) && (y >= 0)) {
				bitmap = Bitmap.createBitmap(bitmap, x, y, width - x * 2, height - y * 2);
			}
		}

		return bitmap;
	}

	// 保存跑车的时间
	public void saveLastRideDate() {
		// commit writes synchronously, so the date is stored before bindData goes on.
		rideEditor.putString(RIDE_SHARE, serverTime).commit();
	}

	public String getLastRideDate() {
		// Returns "" when this order never showed a code.
		return rideShare.getString(RIDE_SHARE, "");
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (EcardCardUtil.isSupported(this)) {

			EcardCardUtil.resume(this);
		}
		// Re-enables the loop even if bindData had stopped it, so each resume starts refreshing
		// again.
		threadFLag = true;
		// The new thread replaces the reference; an older thread still sleeping exits at its next
		// check because it is no longer refreshThread.
		refreshThread = new Thread(new RefreshRunnable());
		refreshThread.start();
	}

	class RefreshRunnable implements Runnable {

		@Override
		public void run() {
			while (threadFLag && Thread.currentThread() == refreshThread) {
				try {
					// Message 1 is posted at once and then every 60 seconds; an interrupt only
					// cuts the current sleep short, and the loop goes on.
					mhannd.sendEmptyMessage(1);
					Thread.sleep(60000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		threadFLag = false;
	}

	@Override
	protected void onPause() {
		// Clearing the flag before super ends the loop after its current sleep and makes responses
		// still in flight be ignored.
		threadFLag = false;
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		threadFLag = false;
		super.onBackPressed();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Only a card intent that the utility recognises starts a check; getIntent still returns
		// the launch intent.
		if (EcardCardUtil.isSupported(this) && EcardCardUtil.isMatchingIntent(intent)) {

			checkTicket();
		}
	}

	public void checkTicket() {
		// Works only after today's active code has been shown.
		if (!"".equals(codeStr)) {
			try {
				String codeInfo = codeStr;
				if (codeInfo.equals("")) {
					Toast.makeText(this, "Scan failed!", Toast.LENGTH_SHORT).show();
					showVoice(getResources().getString(R.string.scan_error));
				} else {
					String customBusHex = "";
					try {
						// On failure customBusHex stays "", which splits into one element, so the
						// length check below also reports a mismatch.
						customBusHex = CustombusDES.decrypt(codeInfo);
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(this, "二维码数据不符合", Toast.LENGTH_LONG).show();
						showVoice("二维码数据不符合");
					}
					String[] array = customBusHex.split("&&");
					// A usable code holds eight fields separated by "&&", copied in order into
					// orderId1 through startNum1.
					if (array.length != 8) {
						showVoice(getResources().getString(R.string.scan_unuse_ticket));
						Toast.makeText(this, "二维码数据不符合", Toast.LENGTH_LONG).show();
					} else {
						// 获取各个变量
						orderId1 = array[0];
						classId1 = array[1];
						startStation1 = array[2];
						endStation1 = array[3];
						rideDate1 = array[4];
						phone1 = array[5];
						cityCode1 = array[6];
						startNum1 = array[7];
						judgeTicket(null, array);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// 判断是否可以验证
	public void judgeTicket(Map<String, String> token, String[] codeArray) {
		try {
			isUse = false;
			// isUse becomes true only when the code's city matches the current city code; the
			// result is reported in every branch.
			if (cityCode1 != null) {
				if (cityCode1.equals(CommomFunctionsForCustombus.getCityCode())) {
					isUse = true;
					showResult(codeArray);
				} else {
					showResult(codeArray);
				}
			} else {
				showResult(codeArray);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void showResult(String[] codeArray) {
		// Message 2 when the city matched, 3 otherwise.
		if (isUse) {
			mhannd.sendEmptyMessage(2);
		} else {
			mhannd.sendEmptyMessage(3);
		}
	}

	private void showVoice(String s) {
		// Only the success string maps to message 2; every other text, including the literal
		// mismatch message, gives 3.
		if (s.equals(getResources().getString(R.string.scan_success))) {
			mhannd.sendEmptyMessage(2);
		} else {
			mhannd.sendEmptyMessage(3);
		}
	}

	/**
	 * Sends orderCode for validation with serverTime as the date; the callback is named by string,
	 * as in the detail request.
	 */
	public void upLoadTickets(String orderCode) {
		String url = CommomFunctionsForCustombus.SERVICE_ADDRESS;
		paramInit();
		params.put("cmd", CommomFunctionsForCustombus.VALIDATETICKETACTION);
		params.put("orderList", orderCode);
		params.put("date", serverTime);
		ajax(url, params, GeneralParam_Custombus.class, this, "upLoadTicketsCallBack");
	}

	public void upLoadTicketsCallBack(String url, GeneralParam_Custombus json, AjaxStatus status) {
		if (json != null) {
			// Status 1 finishes the screen; any other result, including null, sends the request
			// again at once for orderId.
			if (json.getStatus() == 1) {
				System.out.println("上传成功");
				finish();
			} else {
				upLoadTickets(orderId);
			}
		} else {
			upLoadTickets(orderId);
		}
	}

}
