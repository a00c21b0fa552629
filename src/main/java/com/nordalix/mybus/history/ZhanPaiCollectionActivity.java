package com.nordalix.mybus.history;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.nordalix.mybus.R;
import com.nordalix.mybus.RTimeActivity;
import com.nordalix.mybus.RouteParamActivity;
import com.nordalix.mybus.custombus.MyListPopup_Custombus;
import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.CmdItem;
import com.nordalix.mybus.defines.CmdRequest;
import com.nordalix.mybus.defines.DialogHelper;
import com.nordalix.mybus.defines.HistorySelectCallback;
import com.nordalix.mybus.defines.RealtimeQueryStation;
import com.nordalix.mybus.defines.RouteInfo;
import com.nordalix.mybus.defines.StationResponse;
import com.nordalix.mybus.net.UserAccount;
import com.nordalix.mybus.utils.MessageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * The stop-board favourites (电子站牌): each a stop of a line and direction, with the real time at
 * it (command 50) read at the refresh interval once the lines' stops have come (command 145). The
 * top-right button adds one through the line search; a long press pins, deletes, changes the stop,
 * turns the real time off or on, or shows the line.
 */
public class ZhanPaiCollectionActivity extends BaseActivity implements HistorySelectCallback {
	/** The favourites: line label as name, line as detail, direction as info, stop as extra. */
	public static Vector<HistoryItem> collections = new Vector<HistoryItem>();
	/** The favourites ("line|direction|stop") whose real time is turned off. */
	private static Set<String> stopped = new HashSet<String>();

	List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
	List<String> itemNames = new ArrayList<String>();
	int menuMode;
	int selectedPosition;
	boolean dialogConfirmed;
	int cmdType;
	byte[] replyData;
	StationResponse stationResponse = new StationResponse();
	Adapter adapter;
	private boolean resumed;
	private final Map<String, String> tags = new HashMap<String, String>();
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			cmdType = 145;
			replyData = (byte[]) msg.obj;
			new ZhanPaiResponseTask(ZhanPaiCollectionActivity.this).run();
		}
	};
	private final Runnable refresh = new Runnable() {
		public void run() {
			for (HistoryItem item : collections)
				if (!stopped.contains(key(item)))
					fetchRealtime(item);
			handler.postDelayed(this, AppConfig.refreshInterval);
		}
	};

	private static String table() {
		return "tb_" + AppConfig.tableTag + "_zhanpai";
	}

	private static String key(HistoryItem item) {
		return item.getDetail() + "|" + item.getInfo() + "|" + item.getExtra();
	}

	private static void load(Context context) {
		byte[] data = AppConfig.loadData(context, table(), "collections");
		collections = data == null ? new Vector<HistoryItem>() : HistoryRecordList.fromBytes(data).getItems();
	}

	private static void save(Context context) {
		HistoryRecordList list = new HistoryRecordList();
		list.getItems().addAll(collections);
		AppConfig.saveData(context, table(), "collections", list.toBytes());
	}

	/** Keeps the stop of the line as a favourite under the line's label, first in the list, unless it is one already. */
	public static void add(Context context, String label, String route, String direction, String station) {
		load(context);
		if (AppConfig.findCollectionIndex(label, direction, station, collections) != -1)
			return;
		HistoryItem item = new HistoryItem();
		item.setName(label);
		item.setDetail(route);
		item.setDirection(direction);
		item.setExtra(station);
		collections.add(0, item);
		save(context);
		MessageUtil.showMessage(context, "已加入" + context.getString(R.string.dianzizhanpai));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhanpai_collection);
		setTitle(R.string.dianzizhanpai);
		setBusCollectionMenuVisibility(false);
		showMenuButton();
		setTopRightMenuString("添加");
		byte[] stations = AppConfig.loadData(this, table(), "stations");
		if (stations != null)
			stationResponse = StationResponse.fromBytes(stations);
		ListView list = (ListView) findViewById(R.id.textLV);
		adapter = new Adapter(this);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new ZhanPaiItemClickListener(this));
		list.setOnItemLongClickListener(new ZhanPaiItemLongClickListener(this));
		findViewById(R.id.zhanpai_remind).setOnClickListener(new ZhanPaiRealTimeClickListener(this));
	}

	/** Shows the favourites as stored now and reads their lines' stops. */
	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		load(this);
		listItems = buildListItems();
		adapter.notifyDataSetChanged();
		if (collections.isEmpty())
			return;
		CmdRequest request = new CmdRequest();
		for (HistoryItem item : collections) {
			CmdItem line = new CmdItem();
			line.setRouteName(item.getDetail());
			line.setDirection(item.getInfo());
			line.setSelected(!stopped.contains(key(item)));
			request.getItems().addElement(line);
		}
		displayWaitingDialog(true, getString(R.string.is_reading_data));
		new ZhanPaiFetchThread(this, request).start();
	}

	@Override
	protected void onPause() {
		resumed = false;
		handler.removeCallbacks(refresh);
		super.onPause();
	}

	/** Adds a favourite: the line search picks the line, direction and stop. */
	@Override
	public void menuClickHandle() {
		startActivity(new Intent(this, RouteParamActivity.class).putExtra("AddZhanPaiFav", true));
	}

	/** The stops have come, or not: the real time is read now and at the refresh interval. */
	void finishLoading(boolean loaded) {
		closeWaitingDialog();
		handler.removeCallbacks(refresh);
		if (resumed)
			handler.post(refresh);
	}

	private void fetchRealtime(HistoryItem item) {
		baseHp = new UserAccount(AppConfig.serverUrl, 50, new RealtimeQueryStation(item.getDetail(), item.getInfo(), item.getExtra()), this);
		sendCmd();
	}

	@Override
	public void dispatch(final int code, final byte[] data) {
		runOnUiThread(new Runnable() {
			public void run() {
				cmdType = code;
				replyData = data;
				new ZhanPaiResponseTask(ZhanPaiCollectionActivity.this).run();
			}
		});
	}

	void addStationTag(RealtimeQueryStation reply) {
		tags.put(reply.getRouteName() + "|" + reply.getDirection() + "|" + reply.getStationName(), RTimeActivity.busesText(reply));
		RTimeActivity.checkRemind(this, reply);
	}

	List<Map<String, Object>> buildListItems() {
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		itemNames.clear();
		for (HistoryItem item : collections) {
			boolean on = !stopped.contains(key(item));
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("ItemName", item.getName());
			map.put("StationName", "等车站：" + item.getExtra());
			map.put("RealTime", !on ? "实时数据已停止" : tags.containsKey(key(item)) ? tags.get(key(item)) : "");
			map.put("NeedRefreshRT", "" + on);
			items.add(map);
			itemNames.add(item.getName() + " " + item.getExtra());
		}
		return items;
	}

	/** The row's button reads its real time now. */
	void onItemButtonClick(int position) {
		fetchRealtime(collections.get(position));
	}

	/** The line's stops with the real time at the favourite's stop. */
	void toBusListStations(int position) {
		HistoryItem item = collections.get(position);
		RouteInfo line = line(item);
		String no = line == null ? "0" : "" + (line.getStations().indexOf(item.getExtra()) + 1);
		RTimeActivity.start(this, item.getDetail(), item.getInfo(), item.getExtra(), no, "");
	}

	void removeItem(int position) {
		collections.remove(position);
		save(this);
		listItems = buildListItems();
		adapter.notifyDataSetChanged();
	}

	/** The stops of the favourite's line and direction, as last read. */
	private RouteInfo line(HistoryItem item) {
		for (RouteInfo route : stationResponse.getRoutes())
			if (route.getRouteName().equals(item.getDetail()) && route.getDirection().equals(item.getInfo()))
				return route;
		return null;
	}

	/** menuMode 0: the long-press menu's choice for the selected favourite; 1: the stop to change it to. */
	public void setSelectedListArray(List<Map<String, Object>> list) {
		int choice = -1;
		for (int i = list.size() - 1; i >= 0; i--)
			if (list.get(i).get("itemselected").equals("1"))
				choice = i;
		final HistoryItem item = collections.get(selectedPosition);
		if (menuMode == 1) {
			String station = line(item).getStations().elementAt(choice);
			if (AppConfig.findCollectionIndex(item.getName(), item.getInfo(), station, collections) != -1) {
				MessageUtil.showMessage(this, "相同收藏已存在，请选择其它等车站");
				return;
			}
			item.setExtra(station);
			save(this);
			fetchRealtime(item);
		} else if (choice == 0) {
			collections.remove(selectedPosition);
			collections.add(0, item);
			save(this);
		} else if (choice == 1) {
			new DialogHelper.DialogBuilder(this).setMessage("删除" + itemNames.get(selectedPosition) + "？")
					.setPositiveButton("删除", new ZhanPaiRemoveListener(this, itemNames.get(selectedPosition))).setNegativeButton(R.string.cancel, null)
					.show();
		} else if (choice == 2) {
			if (line(item) == null) {
				MessageUtil.showMessage(this, "读取不到该线路的站点");
				return;
			}
			menuMode = 1;
			List<Integer> at = new ArrayList<Integer>();
			at.add(line(item).getStations().indexOf(item.getExtra()));
			new MyListPopup_Custombus(this, this, AppConfig.buildChoiceList(line(item).getStations().toArray(), at, true), "请选择等车站", false, "", "", 16)
					.showAtLocation((View) findViewById(R.id.ll_fav_list), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		} else if (choice == 3 && !stopped.contains(key(item))) {
			stopped.add(key(item));
		} else if (choice == 3) {
			dialogConfirmed = false;
			DialogHelper dialog = new DialogHelper.DialogBuilder(this).setMessage("开启后将按刷新间隔读取该站的实时数据，是否开启？")
					.setPositiveButton("开启", new ZhanPaiConfirmListener(this)).setNegativeButton(R.string.cancel, null).create();
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				public void onDismiss(DialogInterface d) {
					if (dialogConfirmed) {
						stopped.remove(key(item));
						fetchRealtime(item);
						listItems = buildListItems();
						adapter.notifyDataSetChanged();
					}
				}
			});
			dialog.show();
		} else if (choice == 4) {
			RouteInfo route = new RouteInfo();
			route.setRouteName(item.getDetail());
			route.setDirection(item.getInfo());
			RouteParamActivity.openStationsResult(this, route, false);
		}
		listItems = buildListItems();
		adapter.notifyDataSetChanged();
	}

	/** A favourite a row: its line, stop and real time, and a button that reads the real time now. */
	static class Adapter extends BaseAdapter {
		final ZhanPaiCollectionActivity activity;

		Adapter(ZhanPaiCollectionActivity activity) {
			this.activity = activity;
		}

		public int getCount() {
			return activity.listItems.size();
		}

		public Object getItem(int position) {
			return activity.listItems.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View row = LayoutInflater.from(activity).inflate(R.layout.zhanpai_item, parent, false);
			Map<String, Object> item = activity.listItems.get(position);
			((TextView) row.findViewById(R.id.zhanpai_name)).setText((String) item.get("ItemName"));
			((TextView) row.findViewById(R.id.zhanpai_station)).setText((String) item.get("StationName"));
			((TextView) row.findViewById(R.id.zhanpai_rt)).setText((String) item.get("RealTime"));
			ViewHolder holder = new ViewHolder();
			holder.actionButton = (Button) row.findViewById(R.id.zhanpai_action);
			holder.actionButton.setOnClickListener(new ZhanPaiButtonClickListener(this, holder, position));
			return row;
		}

		static class ViewHolder {
			Button actionButton;
		}
	}
}
