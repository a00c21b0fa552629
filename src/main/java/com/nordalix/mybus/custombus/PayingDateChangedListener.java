package com.nordalix.mybus.custombus;

import android.widget.TextView;

/**
 * 乘车日期对话框翻月后更新年月标题。
 */
class PayingDateChangedListener implements CalendarCustomBusNew.OnCalendarDateChangedListener {
	final OrderPayingActivityCustomBusNew activity;
	private final TextView title;

	PayingDateChangedListener(OrderPayingActivityCustomBusNew activity, TextView title) {
		this.activity = activity;
		this.title = title;
	}

	public void onCalendarDateChanged(int year, int month) {
		title.setText(year + "年" + month + "月");
	}
}
