/*
 * Lists the schedule entries for the current city as one of two kinds, ordering or sign-up, chosen
 * by the static CarNumberStytle that the main screen sets just before starting this screen.
 * onCreate turns off both pull gestures, sends command 101 and sets the title. The callback
 * replaces the shared list with the returned data and attaches an adapter only when that data is
 * non-empty. A status other than 1 shows the server's description as a toast. The adapter builds
 * each row from the list by position and hands clicks to CarNumberItemClickListener.
 */
package com.nordalix.mybus.custombus;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.callback.AjaxStatus;
import com.nordalix.mybus.R;

import java.util.ArrayList;
import java.util.List;

public class CarNumberListActivityCustomBusNew extends BaseActivityCustomBusNew implements XListView.IXListViewListener{
	/**
	 * Starts empty and is replaced wholesale in the callback; the adapter reads this field on
	 * every call.
	 */
	List<CarNumberEntityCustomBusNew> customBusNewCarNumberList;
	private XListView my_listview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carnumberlist_custombusnew);
		customBusNewCarNumberList = new ArrayList<CarNumberEntityCustomBusNew>();
		my_listview = (XListView)findViewById(R.id.my_listview);
		// Both pull gestures are off, which is why onRefresh and onLoadMore do nothing.
		my_listview.setPullLoadEnable(false);
		my_listview.setPullRefreshEnable(false);
		// The request goes out before the title is set; both read CarNumberStytle, which is "1"
		// for ordering and "2" for sign-up.
		getCarNumberList();
		if(CommomFunctionsForCustombus.CarNumberStytle.equals("1")){
			setTitle(getResources().getString(R.string.custombus_order));
		}else{
			setTitle(getResources().getString(R.string.custombus_order_plan));
		}
	}
	/**
	 * 定制公交班次列表
	 */
	private void getCarNumberList(){
		displayWaitingDialog(true, getResources().getString(R.string.is_reading_data));
		String url = CommomFunctionsForCustombus.SERVICE_ADDRESS;
		paramInit();
		// The command is the literal string "101", the same number as GETCLASSLISTACION.
		params.put("cmd", "101");
		params.put("cityCode", CommomFunctionsForCustombus.getCityCode());
		// Any value other than "1" asks for classesType 2.
		if("1".equals(CommomFunctionsForCustombus.CarNumberStytle)){
			params.put("classesType", "1");
		}else{
			params.put("classesType", "2");
		}
		ajax(url, params, CarNumberListEntityCustomBusNew.class, this, "getCarNumberListCallBack");
	}
	
	public void getCarNumberListCallBack(String url, CarNumberListEntityCustomBusNew result,AjaxStatus status){
		closeWaitingDialog();
		// A null result, as from a failed request, only closes the dialog and shows no message.
		if (result!=null) {
			if(result.getStatus()==1){
				customBusNewCarNumberList = result.getData();
				// With zero entries no adapter is set, so the list stays blank.
				if(customBusNewCarNumberList.size()>0){
					my_listview.setAdapter(new CarNumberAdapter(CarNumberListActivityCustomBusNew.this));
					
				}
			}else{
				Toast.makeText(this, result.getDesc(), Toast.LENGTH_LONG).show();
			}
		}
	}
	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		
	}
	
	class CarNumberAdapter extends BaseAdapter {
		final CarNumberListActivityCustomBusNew activity = CarNumberListActivityCustomBusNew.this;
		private LayoutInflater inflater;

		public CarNumberAdapter(Context c) {
			this.inflater = LayoutInflater.from(c);
		}

		public int getCount() {
			return customBusNewCarNumberList.size();
		}

		/**
		 * These return placeholders; rows read customBusNewCarNumberList by position instead.
		 */
		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled views are reused, so every text and the click listener below are set again
			// to clear data from an earlier position.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_custombusnew_carnumberlist, null);
			}
			TextView tv_classesname = (TextView) convertView.findViewById(R.id.tv_classesname);
			TextView tv_starttm = (TextView) convertView.findViewById(R.id.tv_starttm);
			TextView tv_endtm = (TextView) convertView.findViewById(R.id.tv_endtm);
			TextView tv_startstation = (TextView) convertView.findViewById(R.id.tv_startstation);
			TextView tv_endstation = (TextView) convertView.findViewById(R.id.tv_endstation);
			TextView tv_company = (TextView) convertView.findViewById(R.id.tv_company);
			TextView tv_buyTimes = (TextView) convertView.findViewById(R.id.tv_buyTimes);
			TextView  tv_showbuyTimes   = (TextView) convertView.findViewById(R.id.tv_showbuyTimes);
			if("1".equals(CommomFunctionsForCustombus.CarNumberStytle)){
				tv_showbuyTimes.setText("已购人数：");
			}else{
				tv_showbuyTimes.setText("报名人数：");
			}
			tv_buyTimes.setText(customBusNewCarNumberList.get(position).getBuyTimes()+"人");
			tv_classesname.setText(customBusNewCarNumberList.get(position).getClassesName());
			tv_starttm.setText(customBusNewCarNumberList.get(position).getStartTM());
			tv_endtm.setText(customBusNewCarNumberList.get(position).getEndTM());
			tv_startstation.setText(customBusNewCarNumberList.get(position).getStartStation());
			tv_endstation.setText(customBusNewCarNumberList.get(position).getEndStation());
			tv_company.setText(customBusNewCarNumberList.get(position).getCompany());
			// A new listener with the current position is attached on each bind, so a recycled
			// view opens the entry it now shows.
			convertView.setOnClickListener(new CarNumberItemClickListener(this,position));
			return convertView;
		}
	}
}
