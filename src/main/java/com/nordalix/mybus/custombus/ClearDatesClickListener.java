/*
 * Resets the ticket selection. It empties the selected dates and zeros the day count and both
 * totals. It also turns the discount off with its checkbox unchecked, blanks the price label and
 * clears every day highlight on the calendar.
 */
package com.nordalix.mybus.custombus;

import android.view.View;

import com.nordalix.mybus.R;

class ClearDatesClickListener implements View.OnClickListener
{
	final BuyTicketActivityCustomBusNew activity;
	
	ClearDatesClickListener(BuyTicketActivityCustomBusNew activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.dataSet.clear();
		activity.tv_buydays.setText(activity.dataSet.size() + "");
		activity.sumPric = 0;
		activity.discountPrice = 0;
		activity.isUseDiscount = false;
		activity.iv_checkdiscount.setBackgroundResource(R.drawable.v2_checkbox_normal);
		activity.tv_allprices.setText("");
		activity.calendar.removeAllBgColor();
	}
}
