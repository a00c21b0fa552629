/*
 * Shows a driver the list of bus runs. On creation it turns off pull gestures on the list, shows a
 * waiting dialog and posts a cmd 114 request with the city code and phone.
 * getCarNumberListCallBack receives the parsed reply, closes the dialog, and on status 1 stores
 * the data and attaches an adapter. Each row shows a run's name, times, stations, company and a
 * head count. Its label depends on CarNumberStytle, and a click is handed to
 * DriverCarNumberClickListener with the row position.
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

public class DriverChooseCarNumActivityCustomBusNew extends
        BaseActivityCustomBusNew {

    /**
     * Shared by the callback and the adapter; the adapter reads this field on every call, so it
     * always shows the list most recently stored here.
     */
    List<CarNumberEntityCustomBusNew> customBusNewCarNumberList;

    private XListView my_listview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carnumberlist_custombusnew);

        customBusNewCarNumberList = new ArrayList<CarNumberEntityCustomBusNew>();
        my_listview = (XListView) this.findViewById(R.id.my_listview);
        // Both pull-to-load and pull-to-refresh are off, so the list is filled once, from the
        // request made in onCreate.
        my_listview.setPullLoadEnable(false);
        my_listview.setPullRefreshEnable(false);

        getCarNumberList();
    }

    private void getCarNumberList() {
        displayWaitingDialog(true,
                this.getResources().getString(R.string.is_reading_data));
        String url = CommomFunctionsForCustombus.SERVICE_ADDRESS;
        paramInit();
        params.put("cmd", "114");
        params.put("cityCode", CommomFunctionsForCustombus.getCityCode());
        params.put("phone", CommomFunctionsForCustombus.getPhone());
        // Identify is sent as "0" with every request from this screen.
        params.put("Identify", "0");
        // The callback is named here as a string, so it must stay in step with the method name and
        // parameter list below.
        ajax(url, params, CarNumberListEntityCustomBusNew.class, this,
                "getCarNumberListCallBack");
    }

    public void getCarNumberListCallBack(String url,
                                         CarNumberListEntityCustomBusNew carNumberListEntity, AjaxStatus status) {// 呼叫返回
        // The dialog is closed before any check, so it goes away for null and failed replies as
        // well.
        closeWaitingDialog();
        // A null entity ends the call silently: no message is shown and the list stays empty.
        if (carNumberListEntity != null) {
            if (carNumberListEntity.getStatus() == 1) {
                customBusNewCarNumberList = carNumberListEntity.getData();

                // An empty list sets no adapter, so the screen shows no rows and no notice.
                if (customBusNewCarNumberList.size() > 0) {
                    my_listview.setAdapter(new CarNumberAdapter(this));
                }

            } else {
                // Any status other than 1 shows the server's desc text as a long toast.
                Toast.makeText(this, carNumberListEntity.getDesc(),
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    class CarNumberAdapter extends BaseAdapter {
        final DriverChooseCarNumActivityCustomBusNew activity = DriverChooseCarNumActivityCustomBusNew.this;

        private LayoutInflater inflater;

        public CarNumberAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public int getCount() {
            return customBusNewCarNumberList.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            // Only the inflated view is reused; the TextViews are looked up again on every call.
            if (convertView == null)
                convertView = inflater.inflate(
                        R.layout.item_custombusnew_carnumberlist, null);
            TextView classesName = (TextView) convertView
                    .findViewById(R.id.tv_classesname);
            TextView startTm = (TextView) convertView
                    .findViewById(R.id.tv_starttm);
            TextView endTm = (TextView) convertView.findViewById(R.id.tv_endtm);
            TextView startStation = (TextView) convertView
                    .findViewById(R.id.tv_startstation);
            TextView endStation = (TextView) convertView
                    .findViewById(R.id.tv_endstation);
            TextView company = (TextView) convertView
                    .findViewById(R.id.tv_company);
            TextView buyTimes = (TextView) convertView
                    .findViewById(R.id.tv_buyTimes);
            TextView showBuyTimes = (TextView) convertView
                    .findViewById(R.id.tv_showbuyTimes);

            // CarNumberStytle "1" labels the count as tickets bought (已购人数); any other value, null
            // included, labels it as sign-ups (报名人数).
            if ("1".equals(CommomFunctionsForCustombus.CarNumberStytle))
                showBuyTimes.setText("已购人数：");
            else
                showBuyTimes.setText("报名人数：");

            // A buyTimes of 12 is shown as "12人".
            buyTimes.setText(customBusNewCarNumberList.get(position)
                    .getBuyTimes() + "人");

            classesName
                    .setText(customBusNewCarNumberList.get(position).getClassesName());
            startTm.setText(customBusNewCarNumberList.get(position).getStartTM());
            endTm.setText(customBusNewCarNumberList.get(position).getEndTM());
            startStation
                    .setText(customBusNewCarNumberList.get(position).getStartStation());
            endStation
                    .setText(customBusNewCarNumberList.get(position).getEndStation());
            company.setText(customBusNewCarNumberList.get(position).getCompany());

            // A fresh listener is set on every bind, so a recycled row view always carries the
            // position it currently shows.
            convertView
                    .setOnClickListener(new DriverCarNumberClickListener(this,
                            position));

            return convertView;
        }
    }

}
