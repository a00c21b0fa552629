/*
 * Steps the calendar back one month and hides the given layout once the shown month is again the
 * current month of the current year.
 */
package com.nordalix.mybus.custombus;

import android.view.View;
import android.widget.RelativeLayout;

class BuyTicketPreviousMonthListener implements View.OnClickListener
{
	final BuyTicketActivityCustomBusNew activity;
	
	private final RelativeLayout layout;
	
	BuyTicketPreviousMonthListener(BuyTicketActivityCustomBusNew mActivity, RelativeLayout mLayout)
	{
		this.activity = mActivity;
		this.layout = mLayout;
	}

	@Override
	public void onClick(View v)
	{
		activity.calendar.lastMonth();
		if((activity.thisday.getMonth() + 1) == activity.calendar.getCalendarMonth() && (activity.thisday.getYear() + 1900) == activity.calendar.getCalendarYear())
		{
			// INVISIBLE hides the layout but keeps its space, so the surrounding views do not
			// shift.
			layout.setVisibility(View.INVISIBLE);
		}
	}
}
