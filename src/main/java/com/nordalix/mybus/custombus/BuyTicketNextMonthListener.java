/*
 * Advances the calendar one month. It reveals the given layout once the shown month is later than
 * the current month within the current year.
 */
package com.nordalix.mybus.custombus;

import android.view.View;
import android.widget.RelativeLayout;

class BuyTicketNextMonthListener implements View.OnClickListener
{
	final BuyTicketActivityCustomBusNew activity;
	
	private final RelativeLayout layout;
	
	BuyTicketNextMonthListener(BuyTicketActivityCustomBusNew mActivity, RelativeLayout mLayout)
	{
		this.activity = mActivity;
		this.layout = mLayout;
	}

	@Override
	public void onClick(View v)
	{
		activity.calendar.nextMonth();
		// Date.getMonth is zero-based and getYear counts from 1900, hence the +1 and the +1900 to
		// match the calendar's values.
		if((activity.thisday.getMonth() + 1) < activity.calendar.getCalendarMonth() && (activity.thisday.getYear() + 1900) == activity.calendar.getCalendarYear())
		{
			layout.setVisibility(View.VISIBLE);
		}
	}
}
