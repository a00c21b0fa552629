/*
 * Shows a calendar with each date from the Intent's DATEEXTRA array highlighted, and wires the
 * previous and next month buttons. Each date string is split on '-' into year and month, and the
 * calendar is moved to that month before the day is marked, so the month of the last date is the
 * one left on screen.
 */
package com.nordalix.mybus.custombus;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordalix.mybus.R;

import java.util.HashSet;
import java.util.Set;

public class OrderRideDateActivityCustomBusNew extends BaseActivityCustomBusNew{

	public static final String DATEEXTRA = "date";
	CalendarCustomBusNew calendar;
	private String[] dateString;
	private Set<String> dataSet;
	String date = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderridedate_custombusnew);
		init();
	}

	private void init() {
		calendar = (CalendarCustomBusNew) findViewById(R.id.show_ride_date);
		popupwindow_calendar_month = (TextView) findViewById(R.id.popupwindow_calendar_month);
		dateString = getIntent().getStringArrayExtra(DATEEXTRA);

		dataSet = new HashSet<String>();
		// dateString must be non-null; null entries inside it are skipped.
		for (String day : dateString) {
			date = day;
			if (date != null) {

				String d = date;
				// The year is the text before the first '-' and the month the text between the
				// first and last '-', so each string needs two '-' separators and numeric parts,
				// or parsing throws.
				int nian = Integer.parseInt(d.substring(0, d.indexOf("-")));
				int yue = Integer.parseInt(d.substring(d.indexOf("-") + 1,
						d.lastIndexOf("-")));
				popupwindow_calendar_month.setText(nian + "年" + yue + "月");
				calendar.showCalendar(nian, yue);
				calendar.setCalendarDayBgColor(date,
						R.drawable.calendar_date_focused);

			}

		}
		// The listener keeps the month label in step when the calendar changes month.
		calendar.setOnCalendarDateChangedListener(new CalendarMonthLabelListener(this));
		// 上月监听按钮

		RelativeLayout last_month = (RelativeLayout) findViewById(R.id.popupwindow_calendar_last_month);
		last_month.setOnClickListener(new PreviousMonthClickListener(this, calendar));

		// The calendar holds the previous-month view so it can control it, and the next-month
		// listener gets the same view for that reason.
		calendar.setLastMonthView(last_month);

		if ((thisday.getMonth() + 1) == calendar.getCalendarMonth()) {
			int thisYear = thisday.getYear();
			int year = calendar.getCalendarYear();

		}
		// 下月监听按钮
		RelativeLayout next_month = (RelativeLayout) findViewById(R.id.popupwindow_calendar_next_month);
		next_month.setOnClickListener(new NextMonthClickListener(this, calendar, last_month));
	}

}
