package com.nordalix.mybus.custombus;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordalix.mybus.R;

import java.text.DecimalFormat;

/**
 * 未支付的订单（CommomFunctionsForCustombus.orderInfoEntityCustomBusNew）：乘车日期、金额，再次用支付宝支付。
 */
public class UnPayActivityCustomBusNew extends BaseActivityCustomBusNew {
	CalendarCustomBusNew calendar;
	Handler mHandler = new UnPayPayResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buyticket_custombusnew);
		final OrderInfoEntityCustomBusNew order = CommomFunctionsForCustombus.orderInfoEntityCustomBusNew;
		String[] dates = order.getRideDate().split(",");
		DecimalFormat df = new DecimalFormat("0.00");
		((TextView) findViewById(R.id.tv_class_name)).setText(order.getClassesName());
		((TextView) findViewById(R.id.tv_start_station)).setText(order.getStartStation());
		((TextView) findViewById(R.id.tv_end_station)).setText(order.getEndStation());
		((TextView) findViewById(R.id.tv_ticket_price)).setText(df.format(order.getTicketPrice()) + "元/次");
		((TextView) findViewById(R.id.tv_buydays)).setText(String.valueOf(dates.length));
		((TextView) findViewById(R.id.tv_allprices)).setText(df.format(order.getTotalPrice()));
		findViewById(R.id.ry_discount).setVisibility(View.GONE);
		findViewById(R.id.btn_cancle).setVisibility(View.GONE);
		findViewById(R.id.popupwindow_calendar_bt_enter).setVisibility(View.GONE);
		popupwindow_calendar_month = (TextView) findViewById(R.id.popupwindow_calendar_month);
		calendar = (CalendarCustomBusNew) findViewById(R.id.popupwindow_calendar);
		int year = Integer.parseInt(dates[0].substring(0, 4)), month = Integer.parseInt(dates[0].substring(5, 7));
		calendar.showCalendar(year, month);
		popupwindow_calendar_month.setText(year + "年" + month + "月");
		for (String date : dates)
			calendar.setCalendarDayBgColor(date, R.drawable.calendar_date_focused);
		calendar.setOnCalendarClickListener(new UnPayCalendarClickListener(this));
		calendar.setOnCalendarDateChangedListener(new CalendarMonthLabelListener(this));
		RelativeLayout lastMonth = (RelativeLayout) findViewById(R.id.popupwindow_calendar_last_month);
		lastMonth.setOnClickListener(new UnPayPreviousMonthListener(this, lastMonth));
		findViewById(R.id.popupwindow_calendar_next_month).setOnClickListener(new UnPayNextMonthListener(this, lastMonth));
		calendar.setLastMonthView(lastMonth);
		findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new AliPayThread(UnPayActivityCustomBusNew.this, BuyTicketActivityCustomBusNew.payOrder(order)).start();
			}
		});
	}
}
