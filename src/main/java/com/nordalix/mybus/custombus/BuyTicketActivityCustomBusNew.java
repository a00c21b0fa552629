package com.nordalix.mybus.custombus;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.callback.AjaxStatus;
import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.defines.HistorySelectCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * 定制公交订购：选上下车站点和乘车日期，下单后用支付宝支付。
 */
public class BuyTicketActivityCustomBusNew extends BaseActivityCustomBusNew implements View.OnClickListener, HistorySelectCallback {
	CalendarCustomBusNew calendar;
	Set<String> dataSet = new TreeSet<String>();
	TextView tv_buydays, tv_allprices;
	ImageView iv_checkdiscount;
	double price, sumPric, discountPrice;
	boolean isUseDiscount;
	List<DiscountEntityCustomBusNew> discountList = new ArrayList<DiscountEntityCustomBusNew>();
	DecimalFormat df = new DecimalFormat("0.00");
	List<Integer> noCarWeek = new ArrayList<Integer>();
	List<String> noCarData = new ArrayList<String>();
	List<String> noTicketData = new ArrayList<String>();
	int selectStartStationNum = -1, selectEndStationNum = -1;
	Handler mHandler = new BuyTicketPayResultHandler(this);
	private List<StationInfoEntityCustomBusNew> stations;
	private List<StationInfoEntityCustomBusNew> choices;
	private boolean choosingStart;
	private TextView tv_start_station, tv_end_station, tv_ticket_price;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buyticket_custombusnew);
		CarNumberEntityCustomBusNew line = CommomFunctionsForCustombus.carNumberEntityCustomBusNew;
		stations = CommomFunctionsForCustombus.stationInfoListEntityCustomBusNew.getData();
		if (line.getUnRunWeek() != null && !"".equals(line.getUnRunWeek()))
			for (String week : line.getUnRunWeek().split(","))
				noCarWeek.add(Integer.valueOf(week));
		((TextView) findViewById(R.id.tv_class_name)).setText(line.getClassesName());
		tv_start_station = (TextView) findViewById(R.id.tv_start_station);
		tv_end_station = (TextView) findViewById(R.id.tv_end_station);
		tv_ticket_price = (TextView) findViewById(R.id.tv_ticket_price);
		tv_buydays = (TextView) findViewById(R.id.tv_buydays);
		tv_allprices = (TextView) findViewById(R.id.tv_allprices);
		iv_checkdiscount = (ImageView) findViewById(R.id.iv_checkdiscount);
		findViewById(R.id.ry_discount).setVisibility(line.getIsDiscount() != 0 ? View.VISIBLE : View.GONE);
		findViewById(R.id.popupwindow_calendar_bt_enter).setVisibility(View.GONE);
		popupwindow_calendar_month = (TextView) findViewById(R.id.popupwindow_calendar_month);
		calendar = (CalendarCustomBusNew) findViewById(R.id.popupwindow_calendar);
		popupwindow_calendar_month.setText(calendar.getCalendarYear() + "年" + calendar.getCalendarMonth() + "月");
		RelativeLayout lastMonth = (RelativeLayout) findViewById(R.id.popupwindow_calendar_last_month);
		lastMonth.setOnClickListener(new BuyTicketPreviousMonthListener(this, lastMonth));
		findViewById(R.id.popupwindow_calendar_next_month).setOnClickListener(new BuyTicketNextMonthListener(this, lastMonth));
		calendar.setLastMonthView(lastMonth);
		calendar.setOnCalendarClickListener(new BuyTicketCalendarClickListener(this));
		calendar.setOnCalendarDateChangedListener(new BuyTicketCalendarDateChangedListener(this));
		tv_start_station.setOnClickListener(this);
		tv_end_station.setOnClickListener(this);
		iv_checkdiscount.setOnClickListener(this);
		findViewById(R.id.btn_cancle).setOnClickListener(new ClearDatesClickListener(this));
		findViewById(R.id.btn_sure).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_start_station:
		case R.id.tv_end_station:
			choosingStart = v.getId() == R.id.tv_start_station;
			int start = stations.indexOf(stationOf(selectStartStationNum));
			choices = choosingStart ? stations.subList(0, stations.size() - 1) : stations.subList(Math.max(start, 0) + 1, stations.size());
			List<String> names = new ArrayList<String>();
			for (StationInfoEntityCustomBusNew station : choices)
				names.add(station.getStationName());
			new MyListPopup_Custombus(this, this, AppConfig.buildChoiceList(names.toArray(), new ArrayList<Integer>(), true),
					choosingStart ? "上车站点" : "下车站点", false, "", "", Gravity.CENTER_VERTICAL)
					.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.iv_checkdiscount:
			if (discountList.isEmpty())
				break;
			isUseDiscount = !isUseDiscount;
			if (dataSet.size() < discountList.get(discountList.size() - 1).getDiscountDays())
				discountPrice = sumPric;
			iv_checkdiscount.setBackgroundResource(isUseDiscount ? R.drawable.v2_checkbox_checked : R.drawable.v2_checkbox_normal);
			tv_allprices.setText(df.format(isUseDiscount ? discountPrice : sumPric));
			break;
		case R.id.btn_sure:
			if (dataSet.isEmpty())
				Toast.makeText(this, "请选择乘车日期", Toast.LENGTH_LONG).show();
			else
				makeOrder();
			break;
		}
	}

	private StationInfoEntityCustomBusNew stationOf(int num) {
		for (StationInfoEntityCustomBusNew station : stations)
			if (String.valueOf(num).equals(station.getStationNum()))
				return station;
		return null;
	}

	/** 站点列表选中后回到这里 */
	public void setSelectedListArray(List<Map<String, Object>> list) {
		for (int i = 0; i < list.size(); i++)
			if ("1".equals(list.get(i).get("itemselected"))) {
				StationInfoEntityCustomBusNew station = choices.get(i);
				int num = Integer.parseInt(station.getStationNum());
				if (choosingStart) {
					selectStartStationNum = num;
					tv_start_station.setText(station.getStationName());
					if (selectEndStationNum <= num) {
						selectEndStationNum = -1;
						tv_end_station.setText("");
					}
				} else {
					selectEndStationNum = num;
					tv_end_station.setText(station.getStationName());
				}
			}
		String month = calendar.getCalendarYear() + (calendar.getCalendarMonth() < 10 ? "-0" : "-") + calendar.getCalendarMonth();
		getRunData(month, selectStartStationNum, selectEndStationNum);
	}

	/** 所选区间某月的发车日期及余票、票价和折扣（103） */
	void getRunData(String month, int start, int end) {
		if (start == -1 || end == -1)
			return;
		displayWaitingDialog(true, getResources().getString(R.string.is_reading_data));
		paramInit();
		params.put("cmd", CommomFunctionsForCustombus.GETLEFTTICKETACION);
		params.put("cityCode", CommomFunctionsForCustombus.getCityCode());
		params.put("classesId", CommomFunctionsForCustombus.carNumberEntityCustomBusNew.getClassesId());
		params.put("month", month);
		params.put("startNum", start);
		params.put("endNum", end);
		ajax(CommomFunctionsForCustombus.SERVICE_ADDRESS, params, RunDateListEntityCustomBusNew.class, this, "getRunDataCallBack");
	}

	public void getRunDataCallBack(String url, RunDateListEntityCustomBusNew result, AjaxStatus status) {
		closeWaitingDialog();
		if (result == null || result.getStatus() != 1) {
			Toast.makeText(this, result == null ? "获取失败" : result.getDesc(), Toast.LENGTH_LONG).show();
			return;
		}
		price = result.getPrice();
		discountList = result.getDiscountList();
		tv_ticket_price.setText(df.format(price) + "元/次");
		for (String date : noCarData)
			calendar.removeCalendarDayBgColor(date);
		for (String date : noTicketData)
			calendar.removeCalendarDayBgColor(date);
		noCarData.clear();
		noTicketData.clear();
		for (RunDateEntityCustomBusNew day : result.getData()) {
			if (day.getFlag() != 0)
				noCarData.add(day.getDate());
			else if (day.getLeftTicket() <= 0)
				noTicketData.add(day.getDate());
			else
				continue;
			calendar.setCalendarDayBgColor(day.getDate(), R.drawable.calendar_date_normal);
		}
	}

	/** 下单（104），成功后支付 */
	private void makeOrder() {
		displayWaitingDialog(true, getResources().getString(R.string.is_reading_data));
		StringBuilder dates = new StringBuilder();
		for (String date : dataSet)
			dates.append(dates.length() > 0 ? "," : "").append(date);
		paramInit();
		params.put("cmd", CommomFunctionsForCustombus.MAKEORDERACTION);
		params.put("cityCode", CommomFunctionsForCustombus.getCityCode());
		params.put("phone", CommomFunctionsForCustombus.getPhone());
		params.put("classesId", CommomFunctionsForCustombus.carNumberEntityCustomBusNew.getClassesId());
		params.put("startNum", selectStartStationNum);
		params.put("endNum", selectEndStationNum);
		params.put("dateList", dates);
		params.put("isDiscount", isUseDiscount ? "1" : "0");
		ajax(CommomFunctionsForCustombus.SERVICE_ADDRESS, params, OrderInfoListEntityCustomBusNew.class, this, "makeOrderCallBack");
	}

	public void makeOrderCallBack(String url, OrderInfoListEntityCustomBusNew result, AjaxStatus status) {
		closeWaitingDialog();
		if (result != null && result.getStatus() == 1)
			new BuyTicketAliPayThread(this, payOrder(result.getData().get(0))).start();
		else
			Toast.makeText(this, result == null ? "下单失败" : result.getDesc(), Toast.LENGTH_LONG).show();
	}

	/** 交给支付宝的订单信息，支付结果由支付宝通知 ALIPAYCALLBACKURL */
	static String payOrder(OrderInfoEntityCustomBusNew order) {
		return "out_trade_no=\"" + order.getOrderId() + "\"&subject=\"" + order.getClassesName() + "\"&total_fee=\""
				+ new DecimalFormat("0.00").format(order.getTotalPrice()) + "\"&notify_url=\"" + CommomFunctionsForCustombus.ALIPAYCALLBACKURL + "\"";
	}
}
