package com.nordalix.mybus;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.DialogHelper;
import com.nordalix.mybus.defines.RealtimeQueryStation;
import com.nordalix.mybus.history.ZhanPaiCollectionActivity;
import com.nordalix.mybus.net.UserAccount;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Real-time arrivals of a line and direction at one stop (command 50), read again at the refresh
 * interval: the coming vehicles, and the line's stops, each of which takes an arrival reminder in
 * either direction. Opened with a line label, it also keeps the stop as a stop-board favourite.
 */
public class RTimeActivity extends BaseActivity {
	/** The arrival reminder that is set, "line|direction|stop", or "". */
	public static String remindLine = "";
	/** The real time last shown: the line's stops and the coming vehicles. */
	public static RealtimeQueryStation currentRoute;
	/** Reminders make no sound (nor does the custom-bus ticket scanner). */
	public static boolean muted;

	private String route, direction, station;
	private final Handler refresher = new Handler();
	private final Runnable refresh = new Runnable() {
		public void run() {
			query(route, direction, station);
			if (!remindLine.equals("") && !remindLine.equals(key(route, direction, station)))
				query(remindLine.split("\\|"));
			refresher.postDelayed(this, AppConfig.refreshInterval);
		}
	};

	public static void start(Context context, String route, String direction, String station, String stationNo, String label) {
		context.startActivity(new Intent(context, RTimeActivity.class).putExtra("RouteName", route).putExtra("Direction", direction)
				.putExtra("StationName", station).putExtra("StationNo", stationNo).putExtra("Label", label));
	}

	static String key(String route, String direction, String station) {
		return route + "|" + direction + "|" + station;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rtime);
		route = getIntent().getStringExtra("RouteName");
		direction = getIntent().getStringExtra("Direction");
		station = getIntent().getStringExtra("StationName");
		setTitle(route + "路 " + direction + " " + station);
		String label = getIntent().getStringExtra("Label");
		if (label != null && !label.equals(""))
			ZhanPaiCollectionActivity.add(this, label, route, direction, station);
		showMenuButton();
		setTopRightMenuString("定时提醒");
		findViewById(R.id.rtime_distance).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(RTimeActivity.this, DistantAlertSettingActivity.class));
			}
		});
		displayWaitingDialog(true, getString(R.string.is_reading_data));
	}

	@Override
	protected void onResume() {
		super.onResume();
		((TextView) findViewById(R.id.rtime_distance)).setText("提醒距离：" + AppConfig.alertDistance + "公里");
		refresher.post(refresh);
	}

	@Override
	protected void onPause() {
		refresher.removeCallbacks(refresh);
		super.onPause();
	}

	private void query(String... stop) {
		baseHp = new UserAccount(AppConfig.serverUrl, 50, new RealtimeQueryStation(stop[0], stop[1], stop[2]), this);
		sendCmd();
	}

	@Override
	public void dispatch(int code, byte[] data) {
		final RealtimeQueryStation reply = RealtimeQueryStation.fromBytes(data);
		runOnUiThread(new Runnable() {
			public void run() {
				closeWaitingDialog();
				if (key(reply.getRouteName(), reply.getDirection(), reply.getStationName()).equals(key(route, direction, station)))
					show(reply);
				checkRemind(RTimeActivity.this, reply);
			}
		});
	}

	private void show(RealtimeQueryStation reply) {
		currentRoute = reply;
		((TextView) findViewById(R.id.rtime_buses)).setText(busesText(reply));
		ListView list = (ListView) findViewById(R.id.textLV);
		boolean first = list.getAdapter() == null;
		int position = list.getFirstVisiblePosition();
		View top = list.getChildAt(0);
		int offset = top == null ? 0 : top.getTop();
		list.setAdapter(new StationAdapter(this));
		if (first)
			list.setSelection(Math.max(0, Integer.parseInt(getIntent().getStringExtra("StationNo")) - 1));
		else
			list.setSelectionFromTop(position, offset);
	}

	/** The coming vehicles, one a line, nearest first. */
	public static String busesText(RealtimeQueryStation reply) {
		StringBuilder text = new StringBuilder();
		for (RealtimeQueryStation.Bus bus : reply.getBuses())
			text.append(text.length() > 0 ? "\n" : "").append(bus.getBusNo()).append(bus.getStops() == 0 ? " 已到站" : " 还有" + bus.getStops() + "站")
					.append("，").append(AppConfig.round(bus.getMetres() / 1000.0, 1)).append("公里");
		return text.length() > 0 ? text.toString() : "暂无车辆";
	}

	private static String remindText(String info) {
		String[] stop = info.split("\\|");
		return stop[0] + "路" + stop[1] + " " + stop[2];
	}

	/** The timed reminder of this stop. */
	@Override
	public void menuClickHandle() {
		startActivity(new Intent(this, AppointmentDetailActivity.class).putExtra("RouteName", route).putExtra("Direction", direction)
				.putExtra("StationName", station));
	}

	void alertAlreadyRemind() {
		new DialogHelper.DialogBuilder(this).setTitle("到站提醒").setMessage("已设置" + remindText(remindLine) + "的到站提醒，是否取消？")
				.setPositiveButton("取消提醒", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						remindLine = "";
					}
				}).setNegativeButton("保留", null).show();
	}

	void openRemindSetting(final String info) {
		new DialogHelper.DialogBuilder(this).setTitle("到站提醒")
				.setMessage(remindText(info) + "：车辆距离" + AppConfig.alertDistance + "公里以内时提醒")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						remindLine = info;
						refresher.removeCallbacks(refresh);
						refresher.post(refresh);
					}
				}).setNegativeButton(R.string.cancel, null).show();
	}

	/**
	 * Fires the reminder set for the stop of this real time once its nearest vehicle is within the
	 * reminder distance, in the way the alert mode sets (0 ring and vibrate, 1 ring, 2 vibrate).
	 */
	public static void checkRemind(Activity activity, RealtimeQueryStation reply) {
		if (!remindLine.equals(key(reply.getRouteName(), reply.getDirection(), reply.getStationName())) || reply.getBuses().isEmpty()
				|| reply.getBuses().firstElement().getMetres() > AppConfig.alertDistance * 1000)
			return;
		RealtimeQueryStation.Bus bus = reply.getBuses().firstElement();
		String text = bus.getBusNo() + "距" + remindText(remindLine) + "还有" + bus.getMetres() + "米";
		remindLine = "";
		if (AppConfig.alertModeIndex != 2 && !muted) {
			Uri uri = AppConfig.ringtoneUri.equals("") ? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) : Uri.parse(AppConfig.ringtoneUri);
			Ringtone ring = RingtoneManager.getRingtone(activity, uri);
			if (ring != null)
				ring.play();
		}
		if (AppConfig.alertModeIndex != 1)
			((Vibrator) activity.getSystemService(VIBRATOR_SERVICE)).vibrate(new long[] { 0, 800, 400, 800 }, -1);
		new DialogHelper.DialogBuilder(activity).setTitle("到站提醒").setMessage(text).setPositiveButton("知道了", null).show();
	}

	/** The reminder that is set, with buttons to cancel it and to turn its sound off or on. */
	public static void showPopup(Activity activity, View anchor) {
		LinearLayout box = new LinearLayout(activity);
		box.setOrientation(LinearLayout.VERTICAL);
		box.setBackgroundColor(0xffffffff);
		final PopupWindow popup = new PopupWindow(box, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
		TextView state = new TextView(activity);
		state.setPadding(16, 16, 16, 16);
		state.setText(remindLine.equals("") ? "未设置到站提醒" : "到站提醒：" + remindText(remindLine));
		box.addView(state);
		Button mute = new Button(activity);
		mute.setText(muted ? "打开提醒声音" : "关闭提醒声音");
		box.addView(mute);
		mute.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				muted = !muted;
				popup.dismiss();
			}
		});
		Button cancel = new Button(activity);
		cancel.setText("取消到站提醒");
		cancel.setVisibility(remindLine.equals("") ? View.GONE : View.VISIBLE);
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				remindLine = "";
				popup.dismiss();
			}
		});
		box.addView(cancel);
		popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	}

	/** The line's stops, each with a reminder button for either direction. */
	static class StationAdapter extends BaseAdapter {
		final RTimeActivity owner;
		private final List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();

		StationAdapter(RTimeActivity owner) {
			this.owner = owner;
			for (int i = 0; i < currentRoute.getLineInfo().getStations().size(); i++) {
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("StationName", currentRoute.getLineInfo().getStations().elementAt(i));
				item.put("stationOrder", i + 1);
				items.add(item);
			}
		}

		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			return items.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View row = LayoutInflater.from(owner).inflate(R.layout.rtime_station_item, parent, false);
			ViewHolder holder = new ViewHolder();
			holder.uplinkButton = (Button) row.findViewById(R.id.rtime_up);
			holder.downlinkButton = (Button) row.findViewById(R.id.rtime_down);
			holder.uplinkIcon = (ImageView) row.findViewById(R.id.rtime_up_icon);
			holder.downlinkIcon = (ImageView) row.findViewById(R.id.rtime_down_icon);
			Map<String, Object> item = items.get(position);
			String name = (String) item.get("StationName");
			((TextView) row.findViewById(R.id.rtime_station)).setText(item.get("stationOrder") + " " + name
					+ (name.equals(owner.station) ? " ★" : ""));
			holder.uplinkButton.setText(AppConfig.getUplinkRemindInfo(currentRoute.getLineInfo(), position).split("\\|")[1]);
			holder.downlinkButton.setText(AppConfig.getDownlinkRemindInfo(currentRoute.getLineInfo(), position).split("\\|")[1]);
			RTimeItemClickListener click = new RTimeItemClickListener(this, item, holder, position);
			for (View v : new View[] { holder.uplinkButton, holder.downlinkButton, holder.uplinkIcon, holder.downlinkIcon })
				v.setOnClickListener(click);
			return row;
		}

		static class ViewHolder {
			Button uplinkButton, downlinkButton;
			ImageView uplinkIcon, downlinkIcon;
		}
	}
}
