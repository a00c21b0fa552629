package com.nordalix.mybus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.TimePicker;

import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.defines.Appointment;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.DialogHelper;
import com.nordalix.mybus.defines.HistorySelectCallback;
import com.nordalix.mybus.net.UserAccount;
import com.nordalix.mybus.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The timed reminder of a stop of a line and direction (RouteName, Direction, StationName): its
 * time window, weekdays and on/off, saved to the server with command 120 and deleted with 121.
 * The one that is saved for the stop is kept here too, and opens as existing.
 */
public class AppointmentDetailActivity extends BaseActivity implements HistorySelectCallback {
	private static final String TABLE = "tb_appointment";
	final String[] scheduleOptions = { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };
	Appointment appointment;
	boolean isExisting;
	int pickerType;
	TextView statusText, timeRangeText;
	private TextView daysText;
	TimePicker startTimePicker, endTimePicker;
	int startHour, startMinute, endHour, endMinute;
	private String key;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appointment_detail);
		setTitle("定时提醒");
		String route = getIntent().getStringExtra("RouteName"), direction = getIntent().getStringExtra("Direction");
		String station = getIntent().getStringExtra("StationName");
		key = RTimeActivity.key(route, direction, station);
		byte[] saved = AppConfig.loadData(this, TABLE, key);
		isExisting = saved != null;
		appointment = isExisting ? Appointment.fromBytes(saved) : new Appointment(route, direction, station);
		((TextView) findViewById(R.id.appointment_line)).setText(route + "路 " + direction + " " + station);
		timeRangeText = (TextView) findViewById(R.id.appointment_time);
		timeRangeText.setText(AppointmentManageActivity.formatTimeRange(appointment));
		timeRangeText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showTimePicker();
			}
		});
		daysText = (TextView) findViewById(R.id.appointment_days);
		daysText.setOnClickListener(new ScheduleSelectClickListener(this));
		showDays();
		statusText = (TextView) findViewById(R.id.appointment_status);
		CheckBox enable = (CheckBox) findViewById(R.id.appointment_enable);
		enable.setOnCheckedChangeListener(new AppointmentEnableCheckedListener(this));
		enable.setChecked(appointment.getStatus() == 0);
		findViewById(R.id.appointment_save).setOnClickListener(new AppointmentDetailButtonClickListener(this));
		showMenuButton();
		setTopRightMenuString("删除");
	}

	private void showTimePicker() {
		View view = getLayoutInflater().inflate(R.layout.appointment_time, null);
		startTimePicker = (TimePicker) view.findViewById(R.id.appointment_start);
		endTimePicker = (TimePicker) view.findViewById(R.id.appointment_end);
		for (TimePicker picker : new TimePicker[] { startTimePicker, endTimePicker }) {
			String[] time = (picker == startTimePicker ? appointment.getStartTime() : appointment.getEndTime()).split(":");
			picker.setIs24HourView(true);
			picker.setCurrentHour(Integer.valueOf(time[0]));
			picker.setCurrentMinute(Integer.valueOf(time[1]));
		}
		new AlertDialog.Builder(this).setTitle("提醒时段").setView(view).setPositiveButton("确定", new AppointmentTimePickerConfirmListener(this))
				.show();
	}

	/** The weekdays picked, as positions in scheduleOptions. */
	List<Integer> getSelectedDays() {
		List<Integer> days = new ArrayList<Integer>();
		for (String day : AppConfig.split(appointment.getDays(), ","))
			days.add(Integer.valueOf(day));
		return days;
	}

	private void showDays() {
		StringBuilder text = new StringBuilder();
		for (int day : getSelectedDays())
			text.append(text.length() > 0 ? " " : "").append(scheduleOptions[day]);
		daysText.setText(text.length() > 0 ? text : "请选择日程");
	}

	/** The weekdays chosen in the schedule popup. */
	public void setSelectedListArray(List<Map<String, Object>> list) {
		if (pickerType != 2)
			return;
		StringBuilder days = new StringBuilder();
		for (int i = 0; i < list.size(); i++)
			if (list.get(i).get("itemselected").equals("1"))
				days.append(days.length() > 0 ? "," : "").append(i);
		appointment.setDays(days.toString());
		showDays();
	}

	/** Saves the reminder. */
	void handleButtonClick() {
		baseHp = new UserAccount(AppConfig.serverUrl, 120, appointment, this);
		sendCmd();
		displayWaitingDialog(true, "正在保存数据，请稍等。。。");
	}

	/** Deletes the reminder, once confirmed. */
	@Override
	public void menuClickHandle() {
		new DialogHelper.DialogBuilder(this).setMessage("删除该定时提醒？").setPositiveButton("删除", new AppointmentDeleteConfirmListener(this))
				.setNegativeButton(R.string.cancel, null).show();
	}

	@Override
	public void dispatch(final int code, final byte[] data) {
		runOnUiThread(new Runnable() {
			public void run() {
				closeWaitingDialog();
				if (code == 121) {
					AppConfig.saveData(AppointmentDetailActivity.this, TABLE, key, null);
					MessageUtil.showMessage(AppointmentDetailActivity.this, "定时提醒已删除");
					finish();
					return;
				}
				appointment = Appointment.fromBytes(data);
				AppConfig.saveData(AppointmentDetailActivity.this, TABLE, key, data);
				isExisting = true;
				new DialogHelper.DialogBuilder(AppointmentDetailActivity.this).setMessage("定时提醒已保存")
						.setPositiveButton("返回首页", new AppointmentExitDialogListener(AppointmentDetailActivity.this, 1))
						.setNegativeButton("返回", new AppointmentExitDialogListener(AppointmentDetailActivity.this, 2)).show();
			}
		});
	}

	static void gotoHomePage(Activity activity) {
		activity.startActivity(new Intent(activity, MainTabHostActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
	}

	void exitApp() {
		finish();
		if (MainTabHostActivity.instance != null)
			MainTabHostActivity.instance.finish();
	}
}
