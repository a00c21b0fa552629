/*
 * Shows the stops of one custom bus trip chosen elsewhere. On creation it fills the header from
 * the shared CommomFunctionsForCustombus.carNumberEntityCustomBusNew. On every resume it requests
 * the stop list, and the callback replaces the list behind StationInfoListAdapter and stores it
 * back in the shared holder. The bottom button is labelled from the shared CarNumberStytle, and
 * tapping the run-cycle text opens a calendar dialog that marks non-running dates and weekdays.
 * registrationLine and its callback send a sign-up request and lock the button once the server
 * reports the user as signed up; requests use the inherited paramInit, params and ajax, with
 * callbacks named by string.
 */
package com.nordalix.mybus.custombus;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.callback.AjaxStatus;
import com.nordalix.mybus.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class StationInfoListActivityCustomBusNew extends
		BaseActivityCustomBusNew {

	private TextView tv_class_name;
	private TextView tv_start_station;
	private TextView tv_end_station;

	private TextView tv_use_time;
	private TextView tv_go_cycle;
	private Button btn_next;
	private StationInfoListAdapter adapter;
	private ListView lv_listview;

	private StationInfoViewHolder holder;
	private LayoutInflater inflate;
	/**
	 * Rows shown by the adapter; it starts as an empty list so getCount returns 0 until the server
	 * callback replaces it.
	 */
	List<StationInfoEntityCustomBusNew> CustomBusNewStationInfoListEntity;
	Context context;
	String carNumberStytle;
	private String date = null;
	
	/*
	 * 不运行时间数组
	 */
	String[] dates;

	/**
	 * Service period bounds; showUnRunWeek marks weekdays only when both parse as yyyy-MM-dd.
	 */
	private String startTime;

	private String endTime;

	/**
	 * Comma-separated week-column indices, each passed to CalendarCustomBusNew.getDateFormCol; it
	 * stays null when the entity gives none, and then no weekday is marked.
	 */
	private String[] unRunWeek;
	private Set<String> dataSet;
	/**
	 * Purchase and refund notice text built by getTicketHelp.
	 */
	private String strHelp="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stationinfolist_custombusnew);
		context = this;
		initUI();
	}

	private void initUI() {
		// This runs before the null check below and dereferences the shared entity, so that entity
		// must already be set when this screen opens.
		getTicketHelp();
		inflate=LayoutInflater.from(context);
		// The empty list is in place before the adapter is attached, so the first layout pass has
		// a list to size.
		CustomBusNewStationInfoListEntity=new ArrayList<StationInfoEntityCustomBusNew>();
		tv_class_name=(TextView) findViewById(R.id.tv_class_name);
		tv_start_station=(TextView) findViewById(R.id.tv_start_station);
		tv_end_station=(TextView) findViewById(R.id.tv_end_station);
		tv_use_time=(TextView)findViewById(R.id.tv_use_time);
		tv_go_cycle=(TextView)findViewById(R.id.tv_go_cycle);
		btn_next=(Button)findViewById(R.id.btn_next);
		lv_listview=(ListView)findViewById(R.id.lv_listview);
		adapter=new StationInfoListAdapter();
		lv_listview.setAdapter(adapter);
		
		CarNumberEntityCustomBusNew carNumberEntityCustomBusNew = CommomFunctionsForCustombus.carNumberEntityCustomBusNew;
		
		if (carNumberEntityCustomBusNew != null) {
			String unRunDates=carNumberEntityCustomBusNew.getUnRunDates();
			startTime=carNumberEntityCustomBusNew.getSTime();
			endTime=carNumberEntityCustomBusNew.getETime();
			// Only a non-empty value is split; otherwise unRunWeek keeps its previous value, which
			// is null on a fresh activity.
			if (!"".equals(carNumberEntityCustomBusNew.getUnRunWeek())&&carNumberEntityCustomBusNew.getUnRunWeek()!=null ) {
				unRunWeek=carNumberEntityCustomBusNew.getUnRunWeek().split(",");
			}
				
			// An empty or missing date list is shown as running on working days; otherwise the raw
			// list is displayed and also split into dates for the calendar dialog.
			if (unRunDates==null||"".equals(unRunDates)) {
				tv_go_cycle.setText("工作日运行");
			}else {
				dates=unRunDates.split(",");
				tv_go_cycle.setText("不运行："+unRunDates);
			}
			// Computes the trip length in minutes from two HH:mm times: 07:30 to 08:15 is
			// 2,700,000 ms / 60,000 = 45; a parse failure leaves the duration text as the layout
			// set it.
			DateFormat format = new SimpleDateFormat("HH:mm");
			try {
				Date java=format.parse(carNumberEntityCustomBusNew.getEndTM());
				Date start=format.parse(carNumberEntityCustomBusNew.getStartTM());
				long time=(java.getTime()-start.getTime())/(1000*60);
				tv_use_time.setText(time+"分钟");
			} catch (Exception e) {
				e.printStackTrace();
			}
			tv_class_name.setText(carNumberEntityCustomBusNew.getClassesName()
					);
			tv_start_station.setText(carNumberEntityCustomBusNew.getStartStation());
			tv_end_station.setText(carNumberEntityCustomBusNew.getEndStation());
			tv_start_station.setText(carNumberEntityCustomBusNew.getStartStation()+"-->"+carNumberEntityCustomBusNew.getEndStation());
		}
		// Style 2 labels the button for sign-up and style 1 for ordering; any other value keeps
		// the layout's label.
		carNumberStytle=CommomFunctionsForCustombus.CarNumberStytle;
		if ("2".equals(carNumberStytle)) {
			btn_next.setText("立即报名");
		}else if ("1".equals(carNumberStytle)) {
			btn_next.setText("前往订购");
		}
		btn_next.setOnClickListener(new CarStyleClickListener(this));
		tv_go_cycle.setOnClickListener(new ShowCalendarClickListener(this));
		
	}
	/**
	 * 获取站点信息列表
	 */
	private void getStationInfo(){
		// The waiting dialog opened here is closed in stationInfoCallback; classesType=2 is added
		// only for style 2.
		displayWaitingDialog(true,getResources().getString(R.string.is_reading_data));
		String url=CommomFunctionsForCustombus.SERVICE_ADDRESS;
		paramInit();
		params.put("cmd", CommomFunctionsForCustombus.GETSTATIONLISTACION);
		params.put("phone", CommomFunctionsForCustombus.getPhone());
		params.put("cityCode",CommomFunctionsForCustombus.getCityCode());
		params.put("classesId", CommomFunctionsForCustombus.carNumberEntityCustomBusNew.getClassesId());
		if ("2".equals(CommomFunctionsForCustombus.CarNumberStytle)) {
			params.put("classesType", "2");
		}
		ajax(url,params,StationInfoListEntityCustomBusNew.class,context,"stationInfoCallback");
	}
	
	
	/**
	 * A null entity shows a failure toast, and a status other than 1 changes nothing. Status 1
	 * locks the button when the user already participates, swaps in the new list and stores it in
	 * a fresh shared holder.
	 */
	public void stationInfoCallback(String url, StationInfoListEntityCustomBusNew entity, AjaxStatus status){
		closeWaitingDialog();
		if (entity!=null) {
			if (entity.getStatus()==1) {
				if (1==entity.getIfparticipation()) {
					btn_next.setText("已报名");
					btn_next.setClickable(false);
				}
				CustomBusNewStationInfoListEntity=entity.getData();
				CommomFunctionsForCustombus.stationInfoListEntityCustomBusNew=new StationInfoListEntityCustomBusNew();
				CommomFunctionsForCustombus.stationInfoListEntityCustomBusNew.setData(CustomBusNewStationInfoListEntity);
				// Reattaching the adapter and notifying it redraws the rows from the replaced list
				// reference.
				lv_listview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		}else {
			Toast.makeText(context, "获取失败", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * 报名
	 */
	public void registrationLine(){
		// Sends the sign-up request for the current trip without a waiting dialog;
		// registrationLineCallBack handles the reply.
		String url=CommomFunctionsForCustombus.SERVICE_ADDRESS;
		paramInit();
		params.put("cmd", CommomFunctionsForCustombus.PARTICIPATIONACTION);
		params.put("classesId", CommomFunctionsForCustombus.carNumberEntityCustomBusNew.getClassesId());
		params.put("cityCode",CommomFunctionsForCustombus.getCityCode());
		params.put("phone", CommomFunctionsForCustombus.getPhone());
		ajax(url, params, GeneralParam_Custombus.class, context, "registrationLineCallBack");
	}
	
	/**
	 * Status 1 means newly signed up and status 0 already signed up; both lock the button, and
	 * status 0 also shows the server's description. Status -1 only shows the description and
	 * leaves the button usable, and a null entity shows a failure toast.
	 */
	public void registrationLineCallBack(String url ,GeneralParam_Custombus entity,AjaxStatus status){
		if (entity!=null) {
			if (entity.getStatus()==1) {
				btn_next.setText("报名成功");
				btn_next.setClickable(false);
			}else if (entity.getStatus()==0) {
				btn_next.setText("已报名成功");
				Toast.makeText(context, ""+entity.getDesc(), Toast.LENGTH_LONG).show();
				btn_next.setClickable(false);
			}else if (entity.getStatus()==-1) {
				Toast.makeText(context, ""+entity.getDesc(), Toast.LENGTH_LONG).show();
			}
		}else {
			Toast.makeText(context, "报名失败", Toast.LENGTH_LONG).show();
		}
	}
	


	
	@Override
	protected void onResume() {
		super.onResume();
		// Refetching on every resume refreshes the list and the signed-up state after the user
		// returns from another screen.
		getStationInfo();
	}
	
	
	/**
	 * 日历显示Dialog
	 * **/
	
	public void showCalenDarDialog(){
		// Month navigation, weekday marking and the confirm-button handler are wired only when at
		// least one non-running date exists; otherwise the dialog opens with no handlers attached.
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Dialog dialog=new Dialog(context,R.style.myDialogTheme);
		View view=inflater.inflate(R.layout.popupwindow_calendar, null);
		final TextView tv_month = (TextView) view
				.findViewById(R.id.popupwindow_calendar_month);
		final TextView tv_focus=(TextView)view.findViewById(R.id.tv_focus);
		final TextView tv_normal=(TextView)view.findViewById(R.id.tv_normal);
		final ImageView img_focus=(ImageView)view.findViewById(R.id.img_focus);
		final ImageView img_normal=(ImageView)view.findViewById(R.id.img_normal);
		
		final CalendarCustomBusNew ccbn = (CalendarCustomBusNew)view.findViewById(R.id.popupwindow_calendar);
		ccbn.setShowLastMonth(true);
		Button bt_enter = (Button) view
				.findViewById(R.id.popupwindow_calendar_bt_enter);
		// The legend keeps only the normal entry, relabelled as not running.
		tv_focus.setVisibility(View.GONE);
		img_focus.setVisibility(View.GONE);
		tv_normal.setText("不运行");
		tv_month.setText(ccbn.getCalendarYear() + "年"
				+ ccbn.getCalendarMonth() + "月");	

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if (dates != null && dates.length > 0) {
			dataSet=new HashSet<String>();
			for (String d : dates) {
				date=d;
				if (date != null) {
					// Year is the text before the first hyphen, and month is the text between the
					// first and last hyphens. Each entry must therefore be year-month-day shaped,
					// or parseInt throws. The calendar jumps to each date's month in turn and ends
					// on the month of the last entry.
					int year = Integer.parseInt(date.substring(0, date.indexOf("-")));
					int month = Integer.parseInt(date.substring(date.indexOf("-") + 1,date.lastIndexOf("-")));;
					tv_month.setText(year + "年" + month + "月");
					ccbn.showCalendar(year, month);
					ccbn.setCalendarDayBgColor(date, R.drawable.calendar_date_normal);
				}
			}
			// Weekday marking runs once, after the calendar already shows the last date's month.
			showUnRunWeek(ccbn);
			
			ccbn.setOnCalendarDateChangedListener(new CalendarDateTextListener(this,tv_month, ccbn));
			RelativeLayout lastMonth = (RelativeLayout) view.findViewById(R.id.popupwindow_calendar_last_month);
			lastMonth.setOnClickListener(new PreviousMonthClickListener(this,ccbn));
			ccbn.setLastMonthView(lastMonth);
			
			
			int cYear = thisday.getYear();
			int cMonth = thisday.getMonth() + 1;

			if (cMonth == ccbn.getCalendarMonth()) {
				int year = ccbn.getCalendarYear();
				if (cYear == year) {
					
				}
			}
			RelativeLayout btn_next_cal = (RelativeLayout) view
					.findViewById(R.id.popupwindow_calendar_next_month);
			btn_next_cal.setOnClickListener(new NextMonthClickListener(this,ccbn,lastMonth));

			bt_enter.setOnClickListener(new DismissDialogClickListener(this,dialog));
		}
		dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.show();
	}
	
	/**标记不运行的星期*/
	final void showUnRunWeek(CalendarCustomBusNew ccbn){
		// Marks every date that getDateFormCol returns for each listed week column. If startTime
		// or endTime is not in yyyy-MM-dd form, the ParseException is caught and no weekday is
		// marked.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date startTm;
		try {
			startTm = format.parse(startTime);
			Date endTm=format.parse(endTime);
			
			for (int i = 0; unRunWeek != null && i < unRunWeek.length; i++) {
				// Each entry must be numeric; a NumberFormatException from parseInt is not caught
				// here.
				for (String date : ccbn.getDateFormCol(Integer.parseInt(unRunWeek[i]))) {
					ccbn.setCalendarDayBgColor(date,
							R.drawable.calendar_date_normal);
				}
				
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Ticket-end type 1 adds the same-day cutoff-time rule, type 2 the minutes-before-departure
	 * rule and type 3 both, numbered. Refund types 1 to 3 add one line each, and any other type
	 * adds only its heading.
	 */
	public void getTicketHelp(){
		
		// Resetting the text first means repeated calls rebuild the notice instead of appending to
		// it.
		strHelp="购票需知：";
		switch (CommomFunctionsForCustombus.carNumberEntityCustomBusNew.getTicketEndType()) {
		case 1:
			strHelp=strHelp+"\n该线路无法购买发车当天的车票，且只能在当天"+CommomFunctionsForCustombus.carNumberEntityCustomBusNew.getTicketEndTM()+"之前购买明天之后的车票。";
			break;
		case 2:
			strHelp=strHelp+"\n该线路在发车"+CommomFunctionsForCustombus.carNumberEntityCustomBusNew.getTicketEndMin()+"分钟之内无法购买当天的车票。";
			break;
		case 3:
			strHelp=strHelp+"\n1:该线路无法购买发车当天的车票，且只能在当天"+CommomFunctionsForCustombus.carNumberEntityCustomBusNew.getTicketEndTM()+"之前购买明天之后的车票。";
			strHelp=strHelp+"\n2:该线路在发车"+CommomFunctionsForCustombus.carNumberEntityCustomBusNew.getTicketEndMin()+"分钟之内无法购买当天的车票。";
			break;
		default:
			break;
		}
		
		strHelp=strHelp+"\n退票需知：";
		
		switch (CommomFunctionsForCustombus.carNumberEntityCustomBusNew.getRefundEndType()) {
		case 1:
			strHelp=strHelp+"\n该线路发车当天的车票不能进行退票操作。";
			break;
		case 2:
			strHelp=strHelp+"\n该线路发车当天的车票在发车前"+CommomFunctionsForCustombus.carNumberEntityCustomBusNew.getRefundEndMin()+"分钟之内不准退票";
			break;
		case 3:
			strHelp=strHelp+"\n该线路不准退票";
			break;
		default:
			break;
		}
	}
	
	/**
	 * Caches one row's views in its tag so recycled rows skip findViewById.
	 */
	static class StationInfoViewHolder{
		TextView name;
		TextView time;
		TextView num;
		TextView lineUp;
		TextView lineDown;
	}
	
	class StationInfoListAdapter extends BaseAdapter{
		final StationInfoListActivityCustomBusNew activity = StationInfoListActivityCustomBusNew.this;

		@Override
		public int getCount() {
			return CustomBusNewStationInfoListEntity.size();
		}

		@Override
		public Object getItem(int position) {
			return CustomBusNewStationInfoListEntity.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row inflates the layout and stores a holder as its tag, while a recycled row
			// reads that tag back. Either way the shared holder field refers to the row being
			// bound.
			if (null==convertView) {
				convertView=inflate.inflate(R.layout.item_carnumberlistdetaill_custombusnew, null);
				holder=new StationInfoViewHolder();
				holder.name=(TextView) convertView.findViewById(R.id.tv_name);
				holder.time=(TextView) convertView.findViewById(R.id.tv_time);
				holder.num = (TextView) convertView.findViewById(R.id.tv_num);
				holder.lineUp=(TextView) convertView.findViewById(R.id.line_up);
				holder.lineDown=(TextView) convertView.findViewById(R.id.line_dowm);
				convertView.setTag(holder);
			}else {
				holder=(StationInfoViewHolder) convertView.getTag();
			}
			// Cleared first because a recycled middle row may still carry its number when rebound
			// as an end row.
			holder.num.setText("");
			// Middle rows show a 1-based stop number with both connector lines. The first row gets
			// the start icon and no upper line, and the last row the end icon and no lower line.
			// With one stop, position 0 is tested before the last-row case, so it renders as a
			// start row.
			if (position>0&&position<CustomBusNewStationInfoListEntity.size()-1) {
				holder.num.setText((position+1)+"");
				holder.lineUp.setVisibility(View.VISIBLE);
				holder.lineDown.setVisibility(View.VISIBLE);
				holder.num.setBackground(getResources().getDrawable(R.drawable.ico_yuan1));
			}else if (position==0) {
				holder.num.setBackground(getResources().getDrawable(R.drawable.icon_from));
				holder.lineUp.setVisibility(View.INVISIBLE);
				holder.lineDown.setVisibility(View.VISIBLE);
			}else if (position==CustomBusNewStationInfoListEntity.size()-1) {
				holder.num.setBackground(getResources().getDrawable(R.drawable.icon_to));
				holder.lineUp.setVisibility(View.VISIBLE);
				holder.lineDown.setVisibility(View.INVISIBLE);
			}
			
			holder.time.setText(CustomBusNewStationInfoListEntity.get(position).getArriveTm());
			holder.name.setText(CustomBusNewStationInfoListEntity.get(position).getStationName());
			
			// A new listener on each bind ties the click to this row's current position.
			convertView.setOnClickListener(new StationResultClickListener(this,position));
			
			return convertView;
		}
		
	}
}
