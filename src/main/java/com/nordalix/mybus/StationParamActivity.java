/*
 * Lets the user pick a bus station by typing with autocomplete suggestions, by voice, from
 * history, from a hot-place list or from a map, then looks it up. A name that
 * AppConfig.matchStation recognises is queried directly; any other text starts a paged background
 * keyword search whose results appear in a dialog. Paging state (keyword, page index, last-page
 * flag, result list) lives in static fields of PoiSearchActivity, which this activity and its
 * adapters all read and write. Each background search carries a serial number, and StationHandler
 * drops any reply whose serial is no longer current. Results from the history selector and the map
 * screen come back through onActivityResult, keyed by offsets from
 * RequestCodes.stationRequestCode.
 */
package com.nordalix.mybus;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.DialogHelper;
import com.nordalix.mybus.defines.HotPoi;
import com.nordalix.mybus.defines.ItemSelectCallback;
import com.nordalix.mybus.defines.MyTextView;
import com.nordalix.mybus.defines.PoiSearchResult;
import com.nordalix.mybus.defines.RequestCodes;
import com.nordalix.mybus.defines.RouteInfo;
import com.nordalix.mybus.history.HistoryItem;
import com.nordalix.mybus.history.HistorySelectorActivity;
import com.nordalix.mybus.history.HistoryStore;
import com.nordalix.mybus.mapsearch.MapSearchActivity;
import com.nordalix.mybus.mapsearch.PoiSearchActivity;

import java.util.ArrayList;
import java.util.Map;
import java.util.Vector;

/**
 * Implements ItemSelectCallback so that a tap in the embedded history list is delivered to
 * onHistoryItemSelected.
 */
public class StationParamActivity extends BaseActivity implements
		ItemSelectCallback {
	AutoCompleteTextView stationInput;
	private View selectMapView = null;
	private Button okButton = null;
	/**
	 * Set from the "OneKeySearch" intent extra; only while it is true does a nearest-station
	 * callback fill in the name, query it and close this screen.
	 */
	private boolean oneKeySearch = false;
	/**
	 * Read from the "IsInActivityGroup" extra; the value 1 hides the top and bottom bars.
	 */
	private int inActivityGroup = 0;
	/**
	 * The message code posted by the search thread and handled by StationHandler.
	 */
	public static final int DEFAULT_FLAG = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.stationparam);

		// If AppConfig is not ready, the layout is shown but the listeners, adapters and tab
		// layout below are never set up.
		if (!AppConfig.isInitialized(this))
			return;
		// Pan mode moves the window instead of resizing it when the soft keyboard opens, so the
		// input box stays visible.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		Intent intent = getIntent();
		inActivityGroup = intent.getIntExtra("IsInActivityGroup", 0);

		stationInput = (AutoCompleteTextView) findViewById(R.id.startStationACTV_Station);
		// Choosing a suggestion from the dropdown starts the search at once, with no further tap
		// needed.
		stationInput.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				searchCurrentText();
			}

		});
		stationInput
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							stationInput.showDropDown();
						} else {
							stationInput.dismissDropDown();
						}
					}
				});
		stationInput.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				stationInput.showDropDown();
			}
		});
		// Both the IME search action and a hardware Enter key-down start a search; returning false
		// lets the default editor handling run as well.
		stationInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					searchCurrentText();
				} else if (event != null
						&& (event.getAction() == KeyEvent.ACTION_DOWN)
						&& (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					searchCurrentText();
				}
				return false;
			}

		});

		selectMapView = findViewById(R.id.sel_station_map);
		selectMapView.setOnClickListener(new MapSearchClickListener());

		okButton = (Button) findViewById(R.id.button_ok);
		okButton.setOnClickListener(new SearchClickListener());
		findViewById(R.id.btn_history).setOnClickListener(new HistoryClickListener());

		// When no station data is loaded yet, a plain name list is used;
		// StationsAdapterOk_CallBack swaps in the full adapter once the data arrives.
		if (AppConfig.stationData == null)
			setStationAdapter();
		else
			resetStationAdapter();

		nearestRoutesText = (MyTextView) findViewById(R.id.nearest_stationroutes);
		nearestRoutesText.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				resetStationAdapter();
			}

		});

		// One-key mode with a known location shows a waiting dialog and asks for the nearest
		// station, whose answer arrives in getNearestStation_CallBack; without a location the user
		// is offered manual selection.
		oneKeySearch = intent.getBooleanExtra("OneKeySearch", false);
		if (oneKeySearch) {
			if (MapSearchActivity.myLocation != null) {
				displayWaitingDialog(true, "正在读取数据，请稍等。。。");
				getNearestStation();
			} else
				showManualSelectDialog();
		}

        setVoiceMenuVisible();

		if (inActivityGroup == 1) {
			setTopBarVisible(View.GONE);
			setBottomBarVisible(View.GONE);
		}

		((ImageView) findViewById(R.id.btn_speak)).setOnClickListener(new OnClickListener() {
			// Voice input is started only when no recognition is already running; the recognised
			// text comes back through getVoiceSpeakInput.
			public void onClick(View v) {
				if (!mIsListening) {
						speakVoiceInput(stationInput.getText().toString(), false);
				}
			}
		});
		
        DisplayMetrics dm = new DisplayMetrics(); 
        getWindowManager().getDefaultDisplay().getMetrics(dm); 
        
		displayGuangGao();
		history_listView = (ListView) findViewById(R.id.textLV);
		historytype = HistoryStore.TYPE_STATION;
		setOnHistoryItemLongClickListener();
		delHistoryButton = findViewById(R.id.btn_del_history);
		// After clearing the stored history, the list is reloaded and rebound with its click
		// handler so the screen shows the now-empty history straight away.
		delHistoryButton.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// 删除历史记录
				HistoryStore.clearHistory(StationParamActivity.this, historytype);
				historyDataList = HistorySelectorActivity
						.loadHistoryItems(StationParamActivity.this, historytype);
				HistorySelectorActivity.bindListAdapter(StationParamActivity.this,
						historyDataList, history_listView);
				HistorySelectorActivity.setItemClickHandler(
						StationParamActivity.this, history_listView, historytype,
						StationParamActivity.this);
			}

		});

		selectedColor = getResources().getColorStateList(R.color.lightgray);
		unselectedColor = getResources().getColorStateList(R.color.toolwhite);
		tabGroup = (RadioGroup) findViewById(R.id.rb_group);
		hotPoisRadio = (RadioButton) findViewById(R.id.rb_hotpois);
		historyRadio = (RadioButton) findViewById(R.id.rb_history);
		hotPoisLayout = (LinearLayout) findViewById(R.id.ll_hotpois);
		historyLayout = (LinearLayout) findViewById(R.id.ll_history);
		hotPoisListView = (ListView) findViewById(R.id.hotpois_listview);

		// The two radio buttons act as tabs: the checked one shows its layout, takes the highlight
		// colour and records its index in the static AppConfig.selectedTab (0 for hot places, 1
		// for history), so the choice carries over to the next time the screen is built.
		hotPoisRadio
				.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							hotPoisLayout.setVisibility(View.VISIBLE);
							historyLayout.setVisibility(View.GONE);
							hotPoisRadio.setTextColor(selectedColor);
							historyRadio.setTextColor(unselectedColor);
							AppConfig.selectedTab = 0;
							refreshHotPoisAdapter();
						}
					}

				});

		historyRadio
				.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							hotPoisLayout.setVisibility(View.GONE);
							historyLayout.setVisibility(View.VISIBLE);
							hotPoisRadio.setTextColor(unselectedColor);
							historyRadio.setTextColor(selectedColor);
							AppConfig.selectedTab = 1;
						}
					}

				});

		hotPoisAdapter = new HotPoisAdapter(this);
		hotPoisListView.setAdapter(hotPoisAdapter);

		// The tab bar appears only when there is at least one hot place; otherwise only the
		// history layout is shown. Checking a radio button also fires its listener above.
		if (AppConfig.hotPoiData.getPoiList().size() > 0) {
			tabGroup.setVisibility(View.VISIBLE);
			if (AppConfig.selectedTab == 0) {
				hotPoisLayout.setVisibility(View.VISIBLE);
				historyLayout.setVisibility(View.GONE);
				hotPoisRadio.setTextColor(selectedColor);
				historyRadio.setTextColor(unselectedColor);
				hotPoisRadio.setChecked(true);
			} else {
				hotPoisLayout.setVisibility(View.GONE);
				historyLayout.setVisibility(View.VISIBLE);
				hotPoisRadio.setTextColor(unselectedColor);
				historyRadio.setTextColor(selectedColor);
				historyRadio.setChecked(true);
			}
		} else {
			hotPoisLayout.setVisibility(View.GONE);
			historyLayout.setVisibility(View.VISIBLE);
			tabGroup.setVisibility(View.GONE);
		}
	}

	/**
	 * History is reloaded on every resume so that entries added while another screen was in front
	 * appear here.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		historyDataList = HistorySelectorActivity
				.loadHistoryItems(this, HistoryStore.TYPE_STATION);
		HistorySelectorActivity.bindListAdapter(this, historyDataList, history_listView);
		HistorySelectorActivity.setItemClickHandler(this, history_listView,
				HistoryStore.TYPE_STATION, this);
	}

	/**
	 * Fills the input with the chosen entry and searches it; a null item is ignored.
	 */
	@Override
	public void onHistoryItemSelected(HistoryItem item) {
		if (item != null) {
			stationInput.setText(item.getText());
			setCursorLastPos(stationInput);
			stationInput.dismissDropDown();

			searchCurrentText();
		}
	}

	private void showManualSelectDialog() {
		DialogHelper.DialogBuilder builder = new DialogHelper.DialogBuilder(this);
		builder.setTitle("提示")
				.setMessage("还未定位到您的位置，是否手动选站？")
				.setPositiveButton("是", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.setNegativeButton("否", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}

				}).create().show();

	}

	/**
	 * Acts only in one-key mode: an empty name shows a toast and the screen stays open; otherwise
	 * the station is queried with the flag true and this activity finishes.
	 */
	@Override
	public void getNearestStation_CallBack(String stationName) {
		if (oneKeySearch) {
			if (stationName.equals(""))
				Toast.makeText(this, "周边没有站点,请手动选站...",
						Toast.LENGTH_SHORT).show();
			else {
				stationInput.setText(stationName);
				setCursorLastPos(stationInput);
				AppConfig.queryStation(this, stationName, true);
				finish();
			}
		}
	}

	/**
	 * The nearest-station line is shown only when a name and at least one route are present;
	 * otherwise it is left as it was.
	 */
	@Override
	public void getNearestStationRoutes_CallBack(String stationName,
			Vector<RouteInfo> RoutesInfoArr) {
		if (!stationName.equals("") && RoutesInfoArr.size() > 0) {
			nearestRoutesText.setVisibility(View.VISIBLE);
			String RoutesStr = AppConfig.routesToString(RoutesInfoArr);
			nearestRoutesText.setText("最近站点及线路:" + stationName + "(" + RoutesStr
					+ ")");
		}
	}

	private void refreshHotPoisAdapter() {
		hotPoisAdapter.notifyDataSetChanged();
	}

	/**
	 * Station data has just become available. The suggestion adapter is rebuilt, and the tabs are
	 * laid out again from AppConfig.selectedTab.
	 */
	@Override
	public void StationsAdapterOk_CallBack() {
		super.StationsAdapterOk_CallBack();
		resetStationAdapter();
		if (AppConfig.hotPoiData.getPoiList().size() > 0) {
			tabGroup.setVisibility(View.VISIBLE);
			if (AppConfig.selectedTab == 0) {
				hotPoisLayout.setVisibility(View.VISIBLE);
				historyLayout.setVisibility(View.GONE);
				hotPoisRadio.setTextColor(selectedColor);
				historyRadio.setTextColor(unselectedColor);
				hotPoisRadio.setChecked(true);
			} else {
				hotPoisLayout.setVisibility(View.GONE);
				historyLayout.setVisibility(View.VISIBLE);
				hotPoisRadio.setTextColor(unselectedColor);
				historyRadio.setTextColor(selectedColor);
				historyRadio.setChecked(true);
			}
			// setChecked(true) on a button that is already checked does not fire its listener, so
			// the hot-place list is refreshed here explicitly to pick up the new data.
			refreshHotPoisAdapter();
		} else {
			hotPoisLayout.setVisibility(View.GONE);
			historyLayout.setVisibility(View.VISIBLE);
			tabGroup.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds a plain dropdown adapter over the station names from AppConfig.
	 */
	private void setStationAdapter() {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.simple_dropdown_item_line, AppConfig.getStationNames(this));
		stationInput.setAdapter(adapter);
	}

	/**
	 * Prefers the shared adapter from AppConfig; if building or attaching it throws, it falls back
	 * to the plain name list.
	 */
	private void resetStationAdapter() {
		try {
			stationInput.setAdapter(AppConfig.getStationAdapter(this));
			MyTextView funUse = (MyTextView) findViewById(R.id.fun_use_tip);
		} catch (Exception e) {
			setStationAdapter();
		}
	}

	/**
	 * Opens the history selector only when stored station history is non-empty; otherwise a toast
	 * says there is none.
	 */
	private void showHistory() {
		if (HistoryStore.loadHistory(this, HistoryStore.TYPE_STATION).getItems()
				.size() > 0) {
			Intent intent = new Intent();
			intent.setClass(this, HistorySelectorActivity.class);
			Bundle extras = new Bundle();
			extras.putString("Title", getResources().getString(
					R.string.busstation)
					+ "的历史记录");
			extras.putInt("HistoryType", HistoryStore.TYPE_STATION);
			intent.putExtras(extras);

			// Inside an activity group the request is started from the parent activity, falling
			// back to this one; the result is handled by the stationRequestCode + 2 branch of
			// onActivityResult.
			Activity parent = getParent();
			if (parent == null) {
				parent = this;
			}
			parent.startActivityForResult(intent, RequestCodes.stationRequestCode + 2);
		} else {
			Toast.makeText(StationParamActivity.this, "没有历史记录",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Empty input only shows a toast. When matchStation returns 2, the name is queried directly as
	 * a station; any other value resets the shared paging state to page 0 with an empty result
	 * list before starting a keyword search.
	 */
	public void searchStation(Context context, String stationName) {

		if (stationName.equals("")) {
			Toast.makeText(context, "请输入站点或地点", Toast.LENGTH_SHORT).show();
		} else {
			int StationList = AppConfig.matchStation(stationName,
					AppConfig.getStationNames(context));
			if (StationList == 2) {
				AppConfig.queryStation(this, stationName, false);
			} else {
				PoiSearchActivity.pageIndex = 0;
				PoiSearchActivity.isLastPage = false;
				PoiSearchActivity.poiResults = new ArrayList<Map<String, Object>>();
				startPoiSearch(stationName);
			}
		}
	}

	/**
	 * Each call takes a new serial, and cancelling the progress dialog raises searchSerial again,
	 * so the pending reply no longer matches. For example, a search gets serial 1 and the user
	 * cancels (searchSerial becomes 2); when the reply carrying 1 arrives, StationHandler ignores
	 * it. A following search gets serial 3.
	 */
	private void startPoiSearch(String stationName) {
		PoiSearchActivity.keyWord = stationName;
		final int serial = ++searchSerial;
		progressDialog = new DialogHelper.DialogBuilder(this)
				.setMessage(getResources().getString(R.string.is_reading_data))
				.setNegativeButton(R.string.cancel,
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								searchSerial++;
								dialog.dismiss();
							}

						}).setCancelable(true);
		progressDialog.show();
		Thread thread = new Thread() {
			String keyWord;

			// Passes the keyword into the anonymous thread before it starts.
			public Thread init(String key) {
				keyWord = key;
				return this;
			}

			@Override
			public void run() {
				PoiSearchActivity.searchStations(keyWord);
				// The serial travels in arg1 so the handler can tell whether this reply is still
				// current; the message is processed on the handler's thread rather than this
				// worker thread.
				Message msg = handler.obtainMessage(DEFAULT_FLAG, serial, 0);
				handler.sendMessage(msg);
			}

		}.init(stationName);
		thread.start();
	}

	/**
	 * Inflates the result dialog, shows it, sets up the paging buttons from the current page state
	 * and attaches an adapter that reads the shared result list. Any exception here is swallowed
	 * and no dialog appears.
	 */
	private void showWantToDialog(Context context) {
		try {
			LayoutInflater in = LayoutInflater.from(this);
			wantView = in.inflate(R.layout.want_to_listview, null);
			DialogHelper.DialogBuilder builder = new DialogHelper.DialogBuilder(context);
			
			wantDialog = builder.setView(wantView).setTitle("设置地点").setCancelable(true).create();
			
			wantDialog.show();

			setupPageButtons(wantView);

			wantListView = (ListView) wantView
					.findViewById(R.id.lv_want_to_listview);
			wantAdapter = new PoiListAdapter(context);
			wantListView.setAdapter(wantAdapter);
		} catch (Exception ex) {

		}

	}

	/**
	 * "Previous" is enabled only past page 0, and "next" is disabled once isLastPage is set. For
	 * example, pageIndex 0 with isLastPage false greys out "previous" and leaves "next" active in
	 * the highlight colour.
	 */
	private void setupPageButtons(View v) {
		prevPageButton = (Button) v.findViewById(R.id.btn_prepage);
		nextPageButton = (Button) v.findViewById(R.id.btn_nextpage);
		prevPageButton.setOnClickListener(new PrevPageClickListener());
		nextPageButton.setOnClickListener(new NextPageClickListener());
		prevPageButton.setVisibility(View.VISIBLE);

		if (PoiSearchActivity.pageIndex > 0) {
			ColorStateList csl = getResources()
					.getColorStateList(R.color.tomato);
			prevPageButton.setTextColor(csl);
			prevPageButton.setClickable(true);
			prevPageButton.setEnabled(true);
		} else {
			ColorStateList csl = getResources()
					.getColorStateList(R.color.lightblack);
			prevPageButton.setTextColor(csl);
			prevPageButton.setClickable(false);
			prevPageButton.setEnabled(false);
		}

		if (PoiSearchActivity.isLastPage) {
			ColorStateList csl = getResources()
					.getColorStateList(R.color.lightblack);
			nextPageButton.setTextColor(csl);
			nextPageButton.setClickable(false);
			nextPageButton.setEnabled(false);
		} else {
			ColorStateList csl = getResources()
					.getColorStateList(R.color.tomato);
			nextPageButton.setTextColor(csl);
			nextPageButton.setClickable(true);
			nextPageButton.setEnabled(true);
		}

	}

	private void onSearchDone(PoiSearchResult result) {
		wantAdapter.notifyDataSetChanged();
		closeWaitingDialog();
	}

	/**
	 * Trimming makes whitespace-only input count as empty, so it gets the "enter a station" toast
	 * instead of a search.
	 */
	final void searchCurrentText() {
		String srcInputStr = stationInput.getText().toString().trim();
		searchStation(this, srcInputStr);
	}

	private class SearchClickListener implements OnClickListener {
		public void onClick(View v) {
			searchCurrentText();
		}
	}

	private class HistoryClickListener implements OnClickListener {
		public void onClick(View v) {
			showHistory();
		}
	}

	/**
	 * Moves one page forward and searches the stored keyword again; the reply replaces the
	 * dialog's list through StationHandler.
	 */
	private class NextPageClickListener implements OnClickListener {
		public void onClick(View v) {
			if (nextPageButton.isClickable()) {
				PoiSearchActivity.pageIndex++;
				startPoiSearch(PoiSearchActivity.keyWord);
			}
		}
	}

	private class MapSearchClickListener implements OnClickListener {
		public void onClick(View v) {
			Intent intent = new Intent(StationParamActivity.this,
					MapSearchActivity.class);
			// REORDER_TO_FRONT brings an existing map activity in this task to the front instead
			// of creating another; its pick comes back under stationRequestCode + 3.
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("SearchStation", true);
			intent.putExtra("SearchType", "公交站");
			intent.putExtra("AddressName", "地图中心");
			intent.putExtra("KeyWord", "");
			StationParamActivity.this.startActivityForResult(intent, RequestCodes.stationRequestCode + 3);
		}
	}

	/**
	 * Moves one page back and searches the stored keyword again; the button is only clickable when
	 * pageIndex is above 0.
	 */
	private class PrevPageClickListener implements OnClickListener {
		public void onClick(View v) {
			if (prevPageButton.isClickable()) {
				PoiSearchActivity.pageIndex--;
				startPoiSearch(PoiSearchActivity.keyWord);
			}
		}
	}

	/**
	 * Four request codes are handled: the base code sets the text and searches; +1 sets the text
	 * and closes the dropdown; +2 rebuilds a history entry from bytes and searches only when Flag
	 * is 1; +3 (map pick) sets the text without searching. The superclass is called last in every
	 * case.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == RequestCodes.stationRequestCode) {
			switch (resultCode) {
			case RESULT_OK:
				Bundle extras = data.getExtras();
				String textSelected = extras.getString("TextSelected");
				stationInput.setText(textSelected);
				setCursorLastPos(stationInput);
				searchCurrentText();
				break;
			case RESULT_CANCELED:
				break;
			}
		} else if (requestCode == RequestCodes.stationRequestCode + 1) {
			switch (resultCode) {
			case RESULT_OK:
				Bundle extras = data.getExtras();
				String textSelected = extras.getString("TextSelected");
				stationInput.setText(textSelected);
				setCursorLastPos(stationInput);
				stationInput.dismissDropDown();
				break;
			case RESULT_CANCELED:
				break;
			}
		} else if (requestCode == RequestCodes.stationRequestCode + 2) {
			switch (resultCode) {
			case RESULT_OK:
				Bundle extras = data.getExtras();
				byte[] bytes = extras.getByteArray("HistoryItem");
				HistoryItem historyItem = HistoryItem.fromBytes(bytes);
				int flag = extras.getInt("Flag");

				stationInput.setText(historyItem.getText());
				setCursorLastPos(stationInput);
				if (flag == 1) {
					searchCurrentText();
				}
				break;
			case RESULT_CANCELED:
				break;
			}
		} else if (requestCode == RequestCodes.stationRequestCode + 3) {
			switch (resultCode) {
			case RESULT_OK:
				Bundle extras = data.getExtras();
				String textSelected = extras.getString("TextSelected");
				String strLat = extras.getString("Lat");
				String strLng = extras.getString("Lng");

				stationInput.setText(textSelected);
				setCursorLastPos(stationInput);
				break;
			case RESULT_CANCELED:
				break;
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Shows the recognised text in the box and opens the suggestion dropdown so the user can
	 * confirm it; exceptions are swallowed.
	 */
	@Override
	public void getVoiceSpeakInput(String input) {
		try {
			stationInput.setText(input);
			setCursorLastPos(stationInput);
			stationInput.showDropDown();
			super.getVoiceSpeakInput(input);
		} catch (Exception e) {
		}
	}

	/**
	 * Runs on the thread of the looper it was created with; the field below is created when the
	 * activity is constructed, which ties it to that thread. A stale serial is dropped. No results
	 * show a toast and refresh the buttons of an existing dialog view; an open dialog gets new
	 * buttons and a new adapter; otherwise the dialog is opened.
	 */
	class StationHandler extends Handler {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DEFAULT_FLAG:
				if (msg.arg1 != searchSerial)
					break;
				progressDialog.dismiss();
				if (PoiSearchActivity.poiResults == null
						|| PoiSearchActivity.poiResults.size() == 0) {
					Toast.makeText(StationParamActivity.this, "没有找到相关信息点",
							Toast.LENGTH_LONG).show();
					if (wantView != null)
						setupPageButtons(wantView);
				} else if (wantDialog != null && wantDialog.isShowing()) {
					setupPageButtons(wantView);
					wantAdapter = new PoiListAdapter(
							StationParamActivity.this);
					wantListView.setAdapter(wantAdapter);
				} else {
					showWantToDialog(StationParamActivity.this);
				}
				break;
			}
		}
	}

	StationHandler handler = new StationHandler();

	/**
	 * Static, so it holds no reference to the activity except the context it is given. Its row
	 * count and rows come from the shared PoiSearchActivity.poiResults.
	 */
	static class PoiListAdapter extends BaseAdapter {

		private Context context;

		public PoiListAdapter(Context pContext) {
			super();
			context = pContext;
		}

		public int getCount() {
			return PoiSearchActivity.poiResults.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses the row view and its holder when possible. Blank names and addresses hide their
		 * views; latitude, longitude and type are only written as text. The "Poi_Type_Image" value
		 * is parsed as an integer drawable resource id.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {

			PoiHolder holder;
			if (convertView == null) {
				holder = new PoiHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.want_to_listitem, null);
				holder.nameTextView = (TextView) convertView
						.findViewById(R.id.Item_name);
				holder.addressTextView = (TextView) convertView
						.findViewById(R.id.Item_address);
				holder.latTextView = (TextView) convertView
						.findViewById(R.id.want_to_Lat);
				holder.lngTextView = (TextView) convertView
						.findViewById(R.id.want_to_Lng);
				holder.typeTextView = (TextView) convertView
						.findViewById(R.id.Item_type);
				holder.typeImage = (ImageView) convertView
						.findViewById(R.id.poi_type_image);
				holder.itemLayout = (LinearLayout) convertView
						.findViewById(R.id.ll_listitem);
				holder.itemContainerLayout = (LinearLayout) convertView
						.findViewById(R.id.LinearLayout01);
				convertView.setTag(holder);
			} else {
				holder = (PoiHolder) convertView.getTag();
			}

			Map<String, Object> map = PoiSearchActivity.poiResults.get(position);
			if (map.get("Name") == null || map.get("Name").toString().equals("")) {
				holder.nameTextView.setVisibility(View.GONE);
				holder.nameTextView.setText("");
			} else {
				holder.nameTextView.setVisibility(View.VISIBLE);
				holder.nameTextView.setText(map.get("Name").toString());
			}

			if (map.get("Address") == null
					|| map.get("Address").toString().equals("")) {
				holder.addressTextView.setVisibility(View.GONE);
				holder.addressTextView.setText("");
			} else {
				holder.addressTextView.setVisibility(View.VISIBLE);
				holder.addressTextView.setText(map.get("Address").toString());
			}

			if (map.get("Lat") == null || map.get("Lat").toString().equals("")) {
				holder.latTextView.setText("");
			} else {
				holder.latTextView.setText(map.get("Lat").toString());
			}

			if (map.get("Lng") == null || map.get("Lng").toString().equals("")) {
				holder.lngTextView.setText("");
			} else {
				holder.lngTextView.setText(map.get("Lng").toString());
			}

			if (map.get("Type") == null
					|| map.get("Type").toString().equals("")) {
				holder.typeTextView.setText("");
			} else {
				holder.typeTextView.setText(map.get("Type").toString());
			}

			holder.typeImage.setImageResource(Integer.parseInt(map.get(
					"Poi_Type_Image").toString()));

			// The image, the row and its container all share one listener bound to this row's
			// holder.
			OnClickListener listener = new PoiClickListener(holder);

			holder.typeImage.setOnClickListener(listener);
			holder.itemLayout.setOnClickListener(listener);
			holder.itemContainerLayout.setOnClickListener(listener);

			return convertView;
		}

		/**
		 * Reads the name from the holder when clicked, so a recycled row uses the text it
		 * currently shows. The context must be a StationParamActivity for the cast to work.
		 */
		class PoiClickListener implements OnClickListener {
			PoiHolder holder;

			public PoiClickListener(PoiHolder holder) {
				this.holder = holder;
			}

			public void onClick(View v) {
				String name = holder.nameTextView.getText().toString();
				StationParamActivity activity = (StationParamActivity) context;
				// The dialog reference is cleared after dismissing, so StationHandler sees no open
				// dialog and will open a new one for the next search.
				if (activity.wantDialog != null) {
					activity.wantDialog.dismiss();
					activity.wantDialog = null;
				}
				activity.stationInput.setText(name);
				activity.setCursorLastPos(activity.stationInput);
				AppConfig.queryStation(activity, name, false);
			}
		}

		class PoiHolder {
			public TextView nameTextView;
			public TextView addressTextView;
			public TextView latTextView;
			public TextView lngTextView;
			public TextView typeTextView;
			public ImageView typeImage;
			public LinearLayout itemLayout;
			public LinearLayout itemContainerLayout;
		}
	}

	private PoiListAdapter wantAdapter;
	private View wantView;
	/**
	 * Non-null while a result dialog is open, or until a result row is tapped.
	 */
	DialogHelper wantDialog;
	private ListView wantListView;

	private Button prevPageButton;
	private Button nextPageButton;

	private DialogHelper.DialogBuilder progressDialog;
	/**
	 * Counter shared by startPoiSearch, the cancel button and StationHandler to spot stale
	 * replies.
	 */
	private int searchSerial = 0;

	private MyTextView nearestRoutesText;

	private View delHistoryButton;
	private RadioGroup tabGroup;
	RadioButton hotPoisRadio;
	RadioButton historyRadio;
	LinearLayout hotPoisLayout;
	LinearLayout historyLayout;
	ColorStateList selectedColor;
	ColorStateList unselectedColor;
	private ListView hotPoisListView;
	private HotPoisAdapter hotPoisAdapter;

	/**
	 * Shows the hot places two per row and reads AppConfig.hotPoiData each time, so
	 * notifyDataSetChanged is enough to show new data.
	 */
	class HotPoisAdapter extends BaseAdapter {
		Context context;

		public HotPoisAdapter(Context context) {
			this.context = context;
		}

		/**
		 * The row count is the list size divided by two, rounded up. For example, 5 places give 3
		 * rows and 4 places give 2; an empty list gives 0.
		 */
		public int getCount() {
			int size = AppConfig.hotPoiData.getPoiList().size();
			if (size > 0) {
				if (size % 2 == 0)
					size = size / 2;
				else
					size = size / 2 + 1;
			}
			return size;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		class HotPoiHolder {
			public TextView name1TextView;
			public TextView name2TextView;
			public String lat1;
			public String lng1;
			public String type1;
			public String lat2;
			public String lng2;
			public String type2;
			public int id1;
			public int id2;
		}

		/**
		 * Row p shows places 2p and 2p+1. With 5 places, row 2 shows index 4, and the second slot
		 * is hidden because index 5 does not exist.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			HotPoiHolder holder;
			if (convertView == null) {
				holder = new HotPoiHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.hotpois_listitem, null);
				holder.name1TextView = (TextView) convertView
						.findViewById(R.id.hotpoi_name1);
				holder.name2TextView = (TextView) convertView
						.findViewById(R.id.hotpoi_name2);
				convertView.setTag(holder);
			} else {
				holder = (HotPoiHolder) convertView.getTag();
			}

			Vector<HotPoi> poiArray = AppConfig.hotPoiData.getPoiList();
			HotPoi poi1 = poiArray.elementAt(position * 2);
			if (!poi1.getName().equals("")) {
				holder.name1TextView.setVisibility(View.VISIBLE);
				holder.name1TextView.setText(poi1.getName());
			} else {
				holder.name1TextView.setVisibility(View.GONE);
				holder.name1TextView.setText("");
			}
			holder.lat1 = poi1.getLat();
			// A longitude or type of 0 is stored as an empty string; any other value is stored as
			// its number converted to text.
			holder.lng1 = String.valueOf(poi1.getLng() == 0 ? "" : poi1.getLng());
			holder.type1 = String.valueOf(poi1.getType() == 0 ? "" : poi1.getType());
			holder.id1 = poi1.getId();
			if (poiArray.size() > position * 2 + 1) {
				HotPoi poi2 = poiArray.elementAt(position * 2 + 1);
				if (!poi2.getName().equals("")) {
					holder.name2TextView.setVisibility(View.VISIBLE);
					holder.name2TextView.setText(poi2.getName());
				} else {
					holder.name2TextView.setVisibility(View.GONE);
					holder.name2TextView.setText("");
				}
				holder.lat2 = poi2.getLat();
				holder.lng2 = String.valueOf(poi2.getLng() == 0 ? "" : poi2.getLng());
				holder.type2 = String.valueOf(poi2.getType() == 0 ? "" : poi2.getType());
				holder.id2 = poi2.getId();
			} else {
				holder.name2TextView.setVisibility(View.GONE);
				holder.name2TextView.setText("");
			}

			OnClickListener listener = new DoorClassClickListener(holder);
			holder.name1TextView.setOnClickListener(listener);
			holder.name2TextView.setOnClickListener(listener);

			return convertView;
		}

		/**
		 * Uses the text of whichever of the two name views was tapped; an empty name does nothing,
		 * otherwise the name is put in the input and searched.
		 */
		class DoorClassClickListener implements OnClickListener {
			HotPoiHolder holder;

			public DoorClassClickListener(HotPoiHolder holder) {
				this.holder = holder;
			}

			public void onClick(View v) {
				String address = ((TextView) v).getText().toString();
				if (address.equals(""))
					return;
				stationInput.setText(address);
				setCursorLastPos(stationInput);
				searchCurrentText();
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds a single tips item with id 1, which is handled in onOptionsItemSelected.
		menu.add(0, 1, 0, "小贴士");
		super.onCreateOptionsMenu(menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The tips item opens the help screen, passing the text and icon arrays as parallel
		// extras.
		switch (item.getItemId()) {
		case 1:
			Intent intent = new Intent();
			Bundle extras = new Bundle();
			extras.putStringArray("HelpInfo", getHelpInfo());
			extras.putIntArray("HelpIcon", getHelpIcons());
			intent.putExtras(extras);
			intent.setClass(this, GeneralHelpActivity.class);
			startActivity(intent);
			break;
		}

		return super.onOptionsItemSelected(item);
	}

    /**
     * Three help lines for the help screen, kept in the same order as the icons from getHelpIcons.
     */
    private String[] getHelpInfo() {
        String[] helpInfo = new String[] { "可在站点输入框中，输入汉字，例如：'火车'，系统将自动弹出包含该输入的全部站点供选择",

                "可在站点输入框中，输入拼音首字母，例如：'hc'，系统将自动弹出首拼音字母包含该输入的全部站点供选择",
                
                "可长按某条历史查询记录将其删除" };

        return helpInfo;
    }

    /**
     * One icon for each help line, three in all; both arrays must stay the same length.
     */
    private int[] getHelpIcons() {
        int[] helpIcons = new int[] { R.drawable.icon_class_hospital, R.drawable.icon_class_hospital,
        		R.drawable.icon_class_hospital };
        return helpIcons;
    }

}
