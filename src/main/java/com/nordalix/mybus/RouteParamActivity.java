/*
 * Lets the user choose a bus line by typing, by voice or from the route history, then opens the
 * matching result screen. A name with no direction goes to RouteResultActivity, and a name with a
 * direction goes to StationsResultActivity. When started with the AddZhanPaiFav extra, a chosen
 * line instead has its stops fetched through command 0x91 and shown in a popup. The picked stop is
 * checked against ZhanPaiCollectionActivity.collections before RTimeActivity starts and the screen
 * finishes. selectedRoute, stationNames and selectionMode carry state between the request,
 * dispatch and the popup callback.
 */
package com.nordalix.mybus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.BusLineQueryParam;
import com.nordalix.mybus.defines.CmdItem;
import com.nordalix.mybus.defines.CmdRequest;
import com.nordalix.mybus.defines.DialogHelper;
import com.nordalix.mybus.defines.HistorySelectCallback;
import com.nordalix.mybus.defines.ItemSelectCallback;
import com.nordalix.mybus.defines.MyTextView;
import com.nordalix.mybus.defines.RouteInfo;
import com.nordalix.mybus.defines.StationResponse;
import com.nordalix.mybus.history.HistoryItem;
import com.nordalix.mybus.history.HistorySelectorActivity;
import com.nordalix.mybus.history.HistoryStore;
import com.nordalix.mybus.history.ZhanPaiCollectionActivity;
import com.nordalix.mybus.utils.MessageUtil;
import com.nordalix.mybus.custombus.MyListPopup_Custombus;
import com.nordalix.mybus.net.UserAccount;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class RouteParamActivity extends BaseActivity implements ItemSelectCallback, com.nordalix.mybus.defines.HistorySelectCallback {
	private Button okButton = null;
	TextView routeNumberInput = null;

	/**
	 * Set by a history pick or an activity result just before requestRouteData, which reads its
	 * name and direction; null until then.
	 */
	private RouteInfo selectedRoute;
	/**
	 * Read once in onCreate; switches every route pick from opening results to the stop-board
	 * favourite flow.
	 */
	boolean addZhanPaiFav;
	/**
	 * Stays -1 until showStationPicker sets 0; setSelectedListArray does nothing in any other
	 * mode.
	 */
	private int selectionMode = -1;
	/**
	 * Filled by dispatch from the first route of the reply; popup row i corresponds to element i.
	 */
	Vector<String> stationNames;

	private MyTextView nearestStationView;

	private View delHistoryButton;

	Runnable initRunnable = new InitRunnable(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, initRunnable);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.routeparam);
		// When AppConfig reports it is not initialized, setup stops after the layout, so no
		// listeners or views below are wired.
		if (!AppConfig.isInitialized(this))
			return;
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		addZhanPaiFav = getIntent().getBooleanExtra("AddZhanPaiFav", false);
		routeNumberInput = (TextView) this.findViewById(R.id.routeNumber);
		if (AppConfig.routesAdapter == null) {
			showInputTip();
		} else {
			showTipText();
		}
		routeNumberInput.setOnFocusChangeListener(new RouteFocusListener(this));
		routeNumberInput.setOnClickListener(new RouteClickListener(this));
		routeNumberInput.setOnTouchListener(new RouteTouchListener(this));
		routeNumberInput.setOnEditorActionListener(new RouteEditorActionListener(this));

		okButton = (Button) this.findViewById(R.id.button_ok);
		okButton.setOnClickListener(new OkClickListener());
		this.setVoiceMenuVisible();
		if (addZhanPaiFav) {
			this.setBusCollectionMenuVisibility(false);
		}
		((ImageView) findViewById(R.id.btn_speak)).setOnClickListener(new SpeakClickListener(this));
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Compares pixel area, not either side: 1280x720 gives 921600, above 384000, so the banner
		// shows; exactly 800x480 does not.
		int SCREEN_SIZE = dm.heightPixels * dm.widthPixels;
		if (SCREEN_SIZE > 800 * 480) {
			displayGuangGao();
		}
		nearestStationView = (MyTextView) findViewById(R.id.nearest_stationroutes);
		nearestStationView.setOnClickListener(new NearestClickListener(this));
		history_listView = (ListView) this.findViewById(R.id.textLV);
		// Must be set before onResume, which loads and binds history of this type.
		historytype = HistoryStore.TYPE_ROUTE;

		setOnHistoryItemLongClickListener();

		delHistoryButton = findViewById(R.id.btn_del_history);
		delHistoryButton.setOnClickListener(new DelHistoryClickListener(this));

	}


	/**
	 * Sends one selected CmdItem holding the line's name and direction, then shows a waiting
	 * dialog; the reply arrives in dispatch, which closes it.
	 */
	private void requestRouteData() {
		CmdRequest cmdRequest = new CmdRequest();
		CmdItem item = new CmdItem();
		item.setRouteName(selectedRoute.getRouteName());
		item.setDirection(selectedRoute.getDirection());
		item.setSelected(true);
		cmdRequest.getItems().addElement(item);
		baseHp = new UserAccount(AppConfig.serverUrl, 0x91, cmdRequest, this);
		sendCmd();
		displayWaitingDialog(true, getResources().getString(R.string.is_reading_data));
	}

	/** The stops of the line picked for a new stop-board favourite (command 145), to pick the one to wait at. */
	@Override
	public void dispatch(int code, byte[] data) {
		// Parsed on the calling thread; only the dialog and popup work runs on the UI thread.
		final StationResponse reply = StationResponse.fromBytes(data);
		runOnUiThread(new Runnable() {
			public void run() {
				closeWaitingDialog();
				// A reply with no routes just closes the dialog, leaving stationNames unchanged
				// and no picker shown.
				if (reply.getRoutes().isEmpty()) {
					return;
				}
				stationNames = reply.getRoutes().firstElement().getStations();
				showStationPicker();
			}
		});
	}

	/**
	 * Switches to stop-selection mode before the popup appears so the later callback knows how to
	 * read the returned list; a single -1 is passed as the selected-index list.
	 */
	final void showStationPicker() {
		this.selectionMode = 0;
		List<Integer> selectedItems_N = new ArrayList<Integer>();
		selectedItems_N.add(-1);
		List<Map<String, Object>> selectItems = AppConfig.buildChoiceList(stationNames.toArray(), selectedItems_N, true);
		new MyListPopup_Custombus(this, this, selectItems, "请选择等车站", false, "", "", 16)
		.showAtLocation((View) findViewById(R.id.ll_routeparam), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		return;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded on every resume so entries added by this or other screens appear in the list.
		historyDataList = HistorySelectorActivity.loadHistoryItems(this, historytype);
		HistorySelectorActivity.bindListAdapter(this, historyDataList, history_listView);
		HistorySelectorActivity.setItemClickHandler(this, history_listView, historytype, this);
	}

	//获取周边车站或线路成功，则显示之如有误或无附近站点，则字符串应为空
	@Override
	public void getNearestStationRoutes_CallBack(String nearestStationName, Vector<RouteInfo> routes) {
		// Both a non-empty stop name and at least one route are needed; otherwise the view keeps
		// whatever visibility it had.
		if (!nearestStationName.equals("") && routes.size() > 0) {
			nearestStationView.setVisibility(View.VISIBLE);
			String routeText = AppConfig.routesToString(routes);
			nearestStationView.setText("最近站点及线路:" + nearestStationName + "(" + routeText + ")");
		}
		return;

	}

	@Override
	public void onHistoryItemSelected(HistoryItem selectedItem) {
		// A null pick is ignored. The input box is filled first, because an entry without a
		// direction falls through to submitQuery, which reads that text.
		if (selectedItem == null)
			return;
		routeNumberInput.setText(selectedItem.getRouteName());
		if (!selectedItem.getDirection().equals("")) {
			// Re-adding the entry and rebinding the list refreshes the history before leaving the
			// screen.
			HistoryStore.addHistoryItem(this, selectedItem, historytype);
			historyDataList = HistorySelectorActivity.loadHistoryItems(this, historytype);
			HistorySelectorActivity.bindListAdapter(this, historyDataList, history_listView);
			selectedRoute = new RouteInfo();
			selectedRoute.setRouteName(selectedItem.getRouteName());
			selectedRoute.setDirection(selectedItem.getDirection());
			selectedRoute.setEndStation(selectedItem.getEndStation());
			if (addZhanPaiFav) {
				requestRouteData();
			} else {
				openStationsResult(this, selectedRoute, false);
			}
		} else {
			submitQuery();
		}
		return;
	}

	/**
	 * Sets the tip text only when AppConfig.routeNames is non-null; any exception is ignored.
	 */
	private void showInputTip() {
		try {
			if (AppConfig.routeNames != null) {
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.simple_dropdown_item_line, AppConfig.routeNames);
				((MyTextView) findViewById(R.id.fun_use_tip1)).setText("可输入线路名称获得联想");
			}
		} catch (Exception e) {
		}
	}

	private void showTipText() {
		try {
			((MyTextView) findViewById(R.id.fun_use_tip1)).setText("可输入线路名称获得联想");
		} catch (Exception e) {
			// If setting the tip fails, the same text is tried again through showInputTip's
			// guarded path.
			showInputTip();
		}

	}

	@Override
	public void RoutesAdapterOk_CallBack() {
		super.RoutesAdapterOk_CallBack();
		if (AppConfig.routesAdapter == null) {
			showInputTip();
		} else {
			showTipText();
		}
	}

	/**
	 * Trims the input, so a blank or all-space entry only shows a prompt. Otherwise it hides the
	 * keyboard, records the query and stores a direction-less history entry. In favourite mode the
	 * result screen is opened for result code 0, handled in onActivityResult.
	 */
	final void submitQuery() {
		String routeNumber = routeNumberInput.getText().toString().trim();
		if (routeNumber.equals("")) {
			MessageUtil.showMessage(RouteParamActivity.this, "请输入线路");
		} else {
			InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(routeNumberInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			AppConfig.recordRouteQuery(RouteParamActivity.this, routeNumber);
			HistoryItem selectedItem = new HistoryItem();
			selectedItem.setRouteName(routeNumber);
			HistoryStore.addHistoryItem(this, selectedItem, historytype);
			BusLineQueryParam busLineParam = new BusLineQueryParam();
			busLineParam.setRouteName(routeNumber);// 线路名称
			Intent intent = new Intent();
			intent.putExtra("BusLineQueryParam", busLineParam.toBytes());
			intent.putExtra("title", routeNumber + "的相关线路");
			intent.putExtra("AddZhanPaiFav", addZhanPaiFav);
			intent.setClass(RouteParamActivity.this, RouteResultActivity.class);
			if (addZhanPaiFav) {
				startActivityForResult(intent, 0);
			} else {
				startActivity(intent);
			}
		}
		return;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 0 returns the picked line as BusLineQueryParam bytes, and its name and direction
		// drive the stop fetch; any result other than RESULT_OK is ignored.
		if (requestCode == 0) {
			switch (resultCode) {
			case Activity.RESULT_OK:
				byte[] paramData = data.getByteArrayExtra("BusLineQueryParam");
				BusLineQueryParam busParam = BusLineQueryParam.fromBytes(paramData);
				selectedRoute = new RouteInfo();
				selectedRoute.setRouteName(busParam.getRouteName());
				selectedRoute.setDirection(busParam.getDirection());
				requestRouteData();
				break;
			}
		} else if (requestCode == 1) {
			switch (resultCode) {
			case Activity.RESULT_OK:
				try {
					Bundle bundle = data.getExtras();
					String routeSelected = bundle.getString("RouteSelected");
					String routeDir = bundle.getString("FangXiang");
					String routeEndStation = bundle.getString("EndStation");
					selectedRoute = new RouteInfo();
					selectedRoute.setRouteName(routeSelected);
					selectedRoute.setDirection(routeDir);
					selectedRoute.setEndStation(routeEndStation);
					boolean cancel = bundle.getBoolean("IsCancel", false);
					routeNumberInput.setText(routeSelected);
					if (!cancel) {
						HistoryItem selectedItem = new HistoryItem();
						selectedItem.setRouteName(routeSelected);
						selectedItem.setDirection(routeDir);
						selectedItem.setEndStation(routeEndStation);
						HistoryStore.addHistoryItem(this, selectedItem, historytype);
						if (addZhanPaiFav) {
							requestRouteData();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
		// The superclass sees every result after this class's own handling.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Returns silently when the route is null or its name or direction is empty. addHistory
	 * controls whether a full route-type history entry is stored before the station list opens.
	 */
	public static void openStationsResult(Context parent, RouteInfo selectedRoute, boolean addHistory) {
		if (selectedRoute == null) {
			return;
		}
		if (selectedRoute.getRouteName().equals("") || selectedRoute.getDirection().equals("")) {
			return;
		}
		AppConfig.recordRouteQuery(parent, selectedRoute.getRouteName());
		if (addHistory) {
			HistoryItem _selectedItem = new HistoryItem();
			_selectedItem.setRouteName(selectedRoute.getRouteName());
			_selectedItem.setDirection(selectedRoute.getDirection());
			_selectedItem.setEndStation(selectedRoute.getEndStation());
			HistoryStore.addHistoryItem(parent, _selectedItem, HistoryStore.TYPE_ROUTE);
		}
		BusLineQueryParam routeParam = new BusLineQueryParam();
		String route_description = "";
		// Either time null or blank leaves the description empty; begin "06:00" and end "22:00"
		// give "06:00--22:00".
		if (selectedRoute.getBeginTime() == null || selectedRoute.getBeginTime().trim().equals("") || selectedRoute.getEndTime() == null || selectedRoute.getEndTime().trim().equals("")) {
		} else {
			route_description = selectedRoute.getBeginTime() + "--" + selectedRoute.getEndTime();
		}
		routeParam.setRouteName(selectedRoute.getRouteName());
		routeParam.setDirection(selectedRoute.getDirection());
		Intent routeIntent = new Intent();
		routeIntent.putExtra("BusLineQueryParam", routeParam.toBytes());
		routeIntent.putExtra("BeginEndTime", route_description);
		routeIntent.setClass(parent, StationsResultActivity.class);
		parent.startActivity(routeIntent);
	}

	@Override
	public void getVoiceSpeakInput(String inputTxt) {
		try {
			routeNumberInput.setText(inputTxt);
			super.getVoiceSpeakInput(inputTxt);
		} catch (Exception e) {

		}
	}

	private class OkClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			submitQuery();
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 1 is the one onOptionsItemSelected turns into the help screen.
		menu.add(0, 1, 0, "小贴士");
		super.onCreateOptionsMenu(menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == 1) {
			Intent it = new Intent();
			// Texts and icons are sent as parallel arrays, both of length 2, so each index pairs a
			// tip with its icon.
			String[] ghelp = getHelpTexts();
			int[] ghelpIcons = getHelpIcons();
			it.putExtra("HelpInfo", ghelp);
			it.putExtra("HelpIcon", ghelpIcons);
			it.setClass(this, GeneralHelpActivity.class);
			startActivity(it);
		}
		return super.onOptionsItemSelected(item);
	}


	private String[] getHelpTexts() {
		String[] ghelps = { "可输入线路名称获得联想", "可长按某条历史查询记录将其删除" };
		return ghelps;
	}


	private int[] getHelpIcons() {
		int[] ghelps = { R.drawable.icon_class_hospital, R.drawable.icon_class_hospital };
		return ghelps;
	}


	@Override
	public void setSelectedListArray(List<Map<String, Object>> selectItems) {
		if (this.selectionMode == 0) {// 设置等车信息
			for (int i = 0; i < selectItems.size(); i++) {
				if (((HashMap<String, Object>) selectItems.get(i)).get("itemselected").toString().equals("1")) {
					String selStation = stationNames.elementAt(i);
					String dir = this.selectedRoute.getRouteName() + "(" + stationNames.elementAt(0) + " → " + stationNames.elementAt(stationNames.size() - 1) + ")";
					int index = AppConfig.findCollectionIndex(dir, this.selectedRoute.getDirection(), selStation, ZhanPaiCollectionActivity.collections);
					if (index != -1) {
						showDuplicateDialog();
						return;
					}
					RTimeActivity.start(this, this.selectedRoute.getRouteName(), this.selectedRoute.getDirection(), selStation, "" + (i + 1), dir);
					break;
				}
			}
			finish();
		}
	}

	/**
	 * Offers reselecting or cancelling after a duplicate favourite, through
	 * ReselectPositiveListener and ReselectCancelListener.
	 */
	private void showDuplicateDialog() {
		new DialogHelper.DialogBuilder(this).setTitle("重新选择等车站").setMessage("相同收藏已存在，请选择其它等车站").setPositiveButton("确定", new ReselectPositiveListener(this)).setNegativeButton("取消", new ReselectCancelListener(this))
		.create().show();
	}
	

}
