/*
 * When the calendar page changes, writes year and month into the header label. It then requests
 * run data for the chosen start and end stations, passing the month as yyyy-MM with the month
 * zero-padded, so month 3 becomes -03.
 */
package com.nordalix.mybus.custombus;

class BuyTicketCalendarDateChangedListener implements CalendarCustomBusNew.OnCalendarDateChangedListener
{
	final BuyTicketActivityCustomBusNew activity;
	
	BuyTicketCalendarDateChangedListener(BuyTicketActivityCustomBusNew activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCalendarDateChanged(int year, int month)
	{
		activity.popupwindow_calendar_month.setText(year + "" + month + "");

		String dateOper;
		if (month < 10)
		{
			dateOper = year + "-0" + month;
		} else
		{
			dateOper = year + "-" + month;
		}
		activity.getRunData(dateOper, activity.selectStartStationNum, activity.selectEndStationNum);
	}
}
