/*
 * Handles a tap on a day of the ticket purchase calendar. It refuses the day with a toast in
 * several cases: no start or end station is chosen, the column is a no-service weekday, the date
 * lies outside the line's operating span or in the past, or the date is listed as having no cars
 * or no tickets. A day from the adjacent month only turns the calendar page. Otherwise the day is
 * toggled in the activity's selected set. The plain and discounted totals are then recomputed from
 * the per-day price and the discount tiers, and the day count, total label and highlight are
 * updated.
 */
package com.nordalix.mybus.custombus;

import android.widget.Toast;

import com.nordalix.mybus.R;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class BuyTicketCalendarClickListener implements CalendarCustomBusNew.OnCalendarClickListener
{
	final BuyTicketActivityCustomBusNew activity;
	
	BuyTicketCalendarClickListener(BuyTicketActivityCustomBusNew activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCalendarClick(int row, int col, String dateFormat)
	{
		try
		{
			// A station number of -1 means that end of the trip is not chosen yet.
			if (activity.selectStartStationNum == -1 || activity.selectEndStationNum == -1)
			{
				Toast.makeText(activity, "请先选择乘车的起点跟终点", Toast.LENGTH_LONG).show();
				return;
			}

			if (activity.noCarWeek.size() > 0)
			{
				// Each entry is compared with the col value passed by the calendar, so entries
				// must use that same column numbering.
				for (Integer i : activity.noCarWeek)
				{
					if (col == i)
					{
						Toast.makeText(activity, "今天没有发车", Toast.LENGTH_LONG).show();
						return;
					}
				}
			}

			// Removing the dashes turns yyyy-MM-dd into the integer yyyyMMdd, so a later day gives
			// a larger number, provided month and day are zero-padded.
			int iStartLineTime = Integer.parseInt(CommomFunctionsForCustombus.carNumberEntityCustomBusNew.getSTime().replace("-", ""));
			int iENDlineTime = Integer.parseInt(CommomFunctionsForCustombus.carNumberEntityCustomBusNew.getETime().replace("-", ""));
			int iTimePic = Integer.parseInt(dateFormat.replace("-", ""));
			if (iTimePic < iStartLineTime)
			{
				Toast.makeText(activity, "" + CommomFunctionsForCustombus.carNumberEntityCustomBusNew.getSTime() + "开通，请购买开通日期之后的车票", Toast.LENGTH_LONG).show();
				return;
			} else if (iTimePic > iENDlineTime)
			{
				Toast.makeText(activity, "" + CommomFunctionsForCustombus.carNumberEntityCustomBusNew.getETime() + "停止运营，请购买停止日期之前的车票", Toast.LENGTH_LONG).show();
				return;
			} else
			{
				Date date = new Date();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

				Date day = sdf.parse(dateFormat);
				Date nows = new Date();
				// Parsing gives midnight of the picked day, which is already before the current
				// time for today, so today's string is exempted and only earlier days are refused.
				if (!(sdf.format(nows).equals(dateFormat)) && (day.before(date)))
				{
					Toast.makeText(activity, "今天没有发车", Toast.LENGTH_LONG).show();
					return;
				}
			}

		} catch (ParseException e)
		{
			e.printStackTrace();
		}

		try
		{
			// noCarData and noTicketData hold date strings matched exactly against the tapped
			// date, and a match in either list blocks the selection. Any exception in these checks
			// is ignored and the tap proceeds.
			if (activity.noCarData.size() > 0)
			{
				for (String str : activity.noCarData)
				{
					if (dateFormat.equals(str))
					{
						Toast.makeText(activity, "今天没有可够购买的车票", Toast.LENGTH_LONG).show();
						return;
					}
				}
			}

			if (activity.noTicketData.size() > 0)
			{
				for (String str : activity.noTicketData)
				{
					if (dateFormat.equals(str))
					{
						Toast.makeText(activity, "今天没有可够购买的车票", Toast.LENGTH_LONG).show();
						return;
					}
				}
			}
		} catch (Exception e)
		{
		}

		// The text between the first and the last dash is the month, so yyyy-MM-dd yields MM as an
		// int.
		int ClickMonth = Integer.parseInt(dateFormat.substring(dateFormat.indexOf("-") + 1, dateFormat.lastIndexOf("-")));
		// Days of the neighbouring months shown on this page turn the calendar. Across a year end,
		// calendar month 1 with a tapped month of 12 gives 1-12 = -11 and goes back. Calendar
		// month 12 with a tapped month of 1 gives the same -11 on the second test and goes
		// forward.
		if (activity.calendar.getCalendarMonth() - ClickMonth == 1 || activity.calendar.getCalendarMonth() - ClickMonth == -11)// 跨年跳转至上一月
		{
			activity.calendar.lastMonth();
		} else if (ClickMonth - activity.calendar.getCalendarMonth() == 1 || ClickMonth - activity.calendar.getCalendarMonth() == -11)// 跨年跳转至下一月
		{
			activity.calendar.nextMonth();
		} else
		{
			// Tapping a day that is already selected deselects it and reprices the smaller set.
			if (activity.dataSet.contains(dateFormat))// 退票功能
			{
				activity.dataSet.remove(dateFormat);
				activity.tv_buydays.setText(activity.dataSet.size() + "");
				if (CommomFunctionsForCustombus.carNumberEntityCustomBusNew.getIsDiscount() != 0)// 是否使用优惠折扣
				{
					// The product is built from Double.toString strings through BigDecimal. For
					// example, a price of 2.1 for 3 days gives exactly 6.3 instead of
					// 6.300000000000001.
					BigDecimal bigDecimal = new BigDecimal(Double.toString(activity.price)).multiply(new BigDecimal(Double.toString(activity.dataSet.size())));//需要支付的钱
					activity.sumPric = bigDecimal.doubleValue();
					// The first tier in list order whose day threshold the count reaches sets
					// discountPrice. For example, with tiers of 20 and then 10 days and 12 days
					// selected, the 10-day tier applies. If no tier matches, discountPrice keeps
					// its earlier value.
					for (int i = 0; i < activity.discountList.size(); i++)
					{
						if (activity.dataSet.size() >= activity.discountList.get(i).getDiscountDays())
						{
							// 调用优惠机制，打折
							BigDecimal bigDecimal2 = new BigDecimal(Double.toString(activity.price)).multiply(new BigDecimal(Double.toString(activity.discountList.get(i).getDiscountRate()))).multiply(new BigDecimal(Double.toString(activity.dataSet.size())));
							activity.discountPrice = bigDecimal2.doubleValue();
							break;
						}
					}

					if (activity.isUseDiscount)
					{
						// Below the last tier's threshold the discounted price falls back to the
						// plain sum. After a deselect the discount is also switched off and its
						// checkbox reset, so the user has to enable it again.
						if (activity.dataSet.size() < activity.discountList.get(activity.discountList.size() - 1).getDiscountDays())
						{
							activity.discountPrice = activity.sumPric;
						}
						activity.tv_allprices.setText(String.valueOf(activity.df.format(activity.discountPrice)) + "");
						activity.isUseDiscount = false;
						activity.iv_checkdiscount.setBackgroundResource(R.drawable.v2_checkbox_normal);
					} else
					{
						activity.tv_allprices.setText(String.valueOf(activity.df.format(activity.sumPric)) + "");
					}
				} else
				{
					BigDecimal bigDecimal = new BigDecimal(Double.toString(activity.price)).multiply(new BigDecimal(Double.toString(activity.dataSet.size())));
					activity.sumPric = bigDecimal.doubleValue();
					activity.tv_allprices.setText(String.valueOf(activity.df.format(activity.sumPric)) + "");
				}
				activity.calendar.removeCalendarDayBgColor(dateFormat);
				return;
			}
			// A newly selected day is priced the same way, but the discount switch is left as it
			// was.
			activity.dataSet.add(dateFormat);
			activity.tv_buydays.setText(activity.dataSet.size() + "");
			if (CommomFunctionsForCustombus.carNumberEntityCustomBusNew.getIsDiscount() != 0)// 是否使用优惠折扣
			{
				BigDecimal bigDecimal = new BigDecimal(Double.toString(activity.price)).multiply(new BigDecimal(Double.toString(activity.dataSet.size())));//需要支付的钱
				activity.sumPric = bigDecimal.doubleValue();
				for (int i = 0; i < activity.discountList.size(); i++)
				{
					if (activity.dataSet.size() >= activity.discountList.get(i).getDiscountDays())
					{
						// 调用优惠机制，打折
						BigDecimal bigDecimal2 = new BigDecimal(Double.toString(activity.price)).multiply(new BigDecimal(Double.toString(activity.discountList.get(i).getDiscountRate()))).multiply(new BigDecimal(Double.toString(activity.dataSet.size())));
						activity.discountPrice = bigDecimal2.doubleValue();
						break;
					}
				}

				if (activity.isUseDiscount)
				{
					if (activity.dataSet.size() < activity.discountList.get(activity.discountList.size() - 1).getDiscountDays())
					{
						activity.discountPrice = activity.sumPric;
					}
					activity.tv_allprices.setText(String.valueOf(activity.df.format(activity.discountPrice)) + "");
				} else
				{
					activity.tv_allprices.setText(String.valueOf(activity.df.format(activity.sumPric)) + "");
				}
			} else
			{
				BigDecimal bigDecimal = new BigDecimal(Double.toString(activity.price)).multiply(new BigDecimal(Double.toString(activity.dataSet.size())));
				activity.sumPric = bigDecimal.doubleValue();
				activity.tv_allprices.setText(String.valueOf(activity.df.format(activity.sumPric)) + "");
			}
			// Highlights the new day. Deselection instead clears the highlight through
			// removeCalendarDayBgColor above.
			activity.calendar.setCalendarDayBgColor(dateFormat, R.drawable.calendar_date_focused);
		}
	}
}
