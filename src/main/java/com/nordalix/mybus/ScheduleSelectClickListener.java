/*
 * Opens a bottom-anchored pop-up list for choosing schedule days. It sets the activity's
 * pickerType to 2 and builds the choice items from scheduleOptions with the days already selected.
 * It then shows a MyListPopup_Custombus titled 请选择日程, with 确定 and 取消 buttons, over
 * ll_appointment_detail.
 */
package com.nordalix.mybus;

import android.view.Gravity;
import android.view.View;

import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.custombus.MyListPopup_Custombus;

import java.util.List;
import java.util.Map;

class ScheduleSelectClickListener implements View.OnClickListener {
    final AppointmentDetailActivity activity;

    ScheduleSelectClickListener(AppointmentDetailActivity detailActivity) {
        activity = detailActivity;
    }

    @Override
	public void onClick(View v) {
        activity.pickerType = 2;
        List<Integer> days = activity.getSelectedDays();
        List<Map<String, Object>> items = AppConfig.buildChoiceList(activity.scheduleOptions, days, false);
        MyListPopup_Custombus popup = new MyListPopup_Custombus(activity, activity, items, "请选择日程", true, "确定", "取消", 16);
        popup.showAtLocation((View) activity.findViewById(R.id.ll_appointment_detail), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
