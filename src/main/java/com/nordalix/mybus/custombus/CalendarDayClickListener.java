/*
 * Finds which cell of the calendar grid was tapped: first the view's index inside its parent, then
 * that parent's index inside the grid. It forwards both indices and the matching date string from
 * the calendar's dates table to the registered click listener.
 */
package com.nordalix.mybus.custombus;

import android.view.View;
import android.view.ViewGroup;

class CalendarDayClickListener implements View.OnClickListener
{
	final CalendarCustomBusNew calendar;

	CalendarDayClickListener(CalendarCustomBusNew calendar)
	{
		this.calendar = calendar;
	}

	@Override
	public void onClick(View v)
	{
		// row ends up as the cell's index inside its parent and col as the parent's index in the
		// grid. The listener receives col first, and dates is read as dates[col][row].
		int row;
		int col;
		ViewGroup iRow = (ViewGroup) v.getParent();
		for (row = 0; row < iRow.getChildCount(); row++)
		{
			if (v.equals(iRow.getChildAt(row)))
			{
				break;
			}
		}
		// not found: fall back to the first position
		if (row >= iRow.getChildCount())
		{
			row = 0;
		}
		ViewGroup iCol = (ViewGroup) iRow.getParent();
		for (col = 0; col < iCol.getChildCount(); col++)
		{
			if (iRow.equals(iCol.getChildAt(col)))
			{
				break;
			}
		}
		if (col >= iCol.getChildCount())
		{
			col = 0;
		}
		// With no listener set, the tap is ignored.
		if (calendar.onCalendarClickListener != null)
		{
			calendar.onCalendarClickListener.onCalendarClick(col, row,
					calendar.dates[col][row]);
		}
	}
}
