package com.nordalix.mybus.custombus;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 月历：六行七列（第 0 列为星期日），含前后月份的日子。日期以 yyyy-MM-dd 标识，可标上背景，换月后仍保留。
 */
public class CalendarCustomBusNew extends LinearLayout {

	public interface OnCalendarClickListener {
		void onCalendarClick(int row, int col, String dateFormat);
	}

	public interface OnCalendarDateChangedListener {
		void onCalendarDateChanged(int year, int month);
	}

	private static final String[] WEEK = { "日", "一", "二", "三", "四", "五", "六" };
	/** 所显示的日期，按行、列 */
	String[][] dates = new String[6][7];
	OnCalendarClickListener onCalendarClickListener;
	private OnCalendarDateChangedListener onCalendarDateChangedListener;
	private final Map<String, Integer> dayBg = new HashMap<String, Integer>();
	private final LinearLayout days;
	private int calendarYear, calendarMonth;
	private boolean showLastMonth;
	private View lastMonthView;

	public CalendarCustomBusNew(Context context) {
		this(context, null);
	}

	public CalendarCustomBusNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LinearLayout week = new LinearLayout(context);
		for (String w : WEEK)
			week.addView(cell(w), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(week);
		days = new LinearLayout(context);
		days.setOrientation(VERTICAL);
		CalendarDayClickListener click = new CalendarDayClickListener(this);
		for (int row = 0; row < 6; row++) {
			LinearLayout line = new LinearLayout(context);
			for (int col = 0; col < 7; col++) {
				TextView day = cell("");
				day.setOnClickListener(click);
				line.addView(day, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			}
			days.addView(line);
		}
		addView(days);
		showCalendar();
	}

	private TextView cell(String text) {
		TextView view = new TextView(getContext());
		view.setText(text);
		view.setGravity(Gravity.CENTER);
		view.setPadding(0, 12, 0, 12);
		return view;
	}

	/** 显示本月 */
	public void showCalendar() {
		Calendar today = Calendar.getInstance();
		showCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1);
	}

	public void showCalendar(int year, int month) {
		calendarYear = year;
		calendarMonth = month;
		Calendar day = Calendar.getInstance();
		day.clear();
		day.set(year, month - 1, 1);
		day.add(Calendar.DAY_OF_MONTH, 1 - day.get(Calendar.DAY_OF_WEEK));
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		for (int row = 0; row < 6; row++)
			for (int col = 0; col < 7; col++) {
				dates[row][col] = format.format(day.getTime());
				TextView view = (TextView) ((LinearLayout) days.getChildAt(row)).getChildAt(col);
				view.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
				view.setTextColor(day.get(Calendar.MONTH) == month - 1 ? Color.BLACK : Color.LTGRAY);
				Integer bg = dayBg.get(dates[row][col]);
				view.setBackgroundResource(bg == null ? 0 : bg);
				day.add(Calendar.DAY_OF_MONTH, 1);
			}
		if (lastMonthView != null && !showLastMonth) {
			Calendar now = Calendar.getInstance();
			boolean past = year * 12 + month > now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1;
			lastMonthView.setVisibility(past ? VISIBLE : INVISIBLE);
		}
	}

	public void lastMonth() {
		changeMonth(-1);
	}

	public void nextMonth() {
		changeMonth(1);
	}

	private void changeMonth(int step) {
		int months = calendarYear * 12 + calendarMonth - 1 + step;
		showCalendar(months / 12, months % 12 + 1);
		if (onCalendarDateChangedListener != null)
			onCalendarDateChangedListener.onCalendarDateChanged(calendarYear, calendarMonth);
	}

	public int getCalendarYear() {
		return calendarYear;
	}

	public int getCalendarMonth() {
		return calendarMonth;
	}

	/** 是否可翻到本月之前 */
	public void setShowLastMonth(boolean showLastMonth) {
		this.showLastMonth = showLastMonth;
	}

	/** 上月按钮：不可翻到本月之前时，在本月隐藏 */
	public void setLastMonthView(View view) {
		lastMonthView = view;
		showCalendar(calendarYear, calendarMonth);
	}

	public void setCalendarDayBgColor(String date, int resId) {
		dayBg.put(date, resId);
		showCalendar(calendarYear, calendarMonth);
	}

	public void removeCalendarDayBgColor(String date) {
		dayBg.remove(date);
		showCalendar(calendarYear, calendarMonth);
	}

	public void removeAllBgColor() {
		dayBg.clear();
		showCalendar(calendarYear, calendarMonth);
	}

	/** 所显示的某一列（星期几）的日期 */
	public String[] getDateFormCol(int col) {
		String[] column = new String[6];
		for (int row = 0; row < 6; row++)
			column[row] = dates[row][col];
		return column;
	}

	public void setOnCalendarClickListener(OnCalendarClickListener listener) {
		onCalendarClickListener = listener;
	}

	public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener listener) {
		onCalendarDateChangedListener = listener;
	}
}
