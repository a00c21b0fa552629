/*
 * Collects a start and end station, checks each against the known station names, and once both
 * pass saves them as the last stations and as history, then opens HcResultActivity with a
 * serialized StationSearchParam. Text reaches the two fields by typing with dropdown suggestions,
 * voice input, the map picker, the history list or the history selector. Picker and selector
 * screens answer in onActivityResult, told apart by RequestCodes.stationRequestCode plus an
 * offset: 0 and 1 for the start and end selector, 2 and 3 for the map picker, 4 for history.
 * Offsets 0 and 1 rerun searchRoute, so each call resolves one field and the next carries on.
 */
package com.nordalix.mybus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.ItemSelectCallback;
import com.nordalix.mybus.defines.MyTextView;
import com.nordalix.mybus.defines.RequestCodes;
import com.nordalix.mybus.defines.StationSearchParam;
import com.nordalix.mybus.history.HistoryItem;
import com.nordalix.mybus.history.HistorySelectorActivity;
import com.nordalix.mybus.history.HistoryStore;
import com.nordalix.mybus.history.HuanChengCollectionActivity;
import com.nordalix.mybus.utils.MessageUtil;
import com.nordalix.mybus.mapsearch.MapSearchActivity;

public class HcParamActivity extends BaseActivity implements ItemSelectCallback {

	AutoCompleteTextView startStationView = null;// 出发地
	AutoCompleteTextView endStationView = null;// 目的地

	private View mapStartButton = null;
	private View mapEndButton = null;

	private Button okButton = null;
	private View swapButton = null;

	/**
	 * Set from the "IsInActivityGroup" intent extra in onCreate, and 0 when that extra is absent.
	 */
	private int isInActivityGroup = 0;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hcparam);

		// When AppConfig reports it is not initialized, onCreate stops right after the layout is
		// set, so no listeners, adapters or saved stations are attached on this screen.
		if (!AppConfig.isInitialized(this))
			return;

		// Keeps the soft keyboard closed when the screen opens, even though both fields are filled
		// with saved text further down.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		Intent intent = getIntent();
		isInActivityGroup = intent.getIntExtra("IsInActivityGroup", 0);

		startStationView = (AutoCompleteTextView) findViewById(R.id.startStationACTV);
		endStationView = (AutoCompleteTextView) findViewById(R.id.endStationACTV);

		// Pressing the keyboard action key in the end field starts the search; returning false
		// leaves the default editor handling in place.
		endStationView
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						if (v == endStationView)
							HcParamActivity.this.searchRoute();
						return false;
					}
				});

		// If a dropdown suggestion in the end field is chosen while the start field holds focus,
		// the chosen text is moved into the start field and the end field is cleared.
		endStationView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						if (startStationView.isFocused() == true) {
							startStationView.setText(endStationView.getText());
							endStationView.setText("");
						}
					}
				});

		// Tapping a field selects all of its text, so new input replaces the old station name.
		startStationView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AutoCompleteTextView view = (AutoCompleteTextView) v;
				view.selectAll();
			}
		});

		endStationView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AutoCompleteTextView view = (AutoCompleteTextView) v;
				view.selectAll();
			}
		});

		startStationView.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});

		startStationView.setOnFocusChangeListener(new AutoCompleteTextView.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {
			}
		});

		endStationView.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});

		endStationView.setOnFocusChangeListener(new AutoCompleteTextView.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {
			}
		});

		{
			// getLastStations gives the start name at index 0 and the end name at index 1; the
			// cursor is then put after each name.
			String[] pos = AppConfig.getLastStations(this);
			endStationView.setText(pos[1]);
			startStationView.setText(pos[0]);
			setCursorLastPos(startStationView);
			setCursorLastPos(endStationView);
		}

		// Both map buttons open MapSearchActivity; their answers come back through offsets 2 and 3
		// and only fill the field, without searching.
		mapStartButton = findViewById(R.id.sel_station_map1);
		mapStartButton.setOnClickListener(new MapStartClickListener());

		mapEndButton = findViewById(R.id.sel_station_map2);
		mapEndButton.setOnClickListener(new MapEndClickListener());

		okButton = (Button) findViewById(R.id.button_ok);
		okButton.setOnClickListener(new SearchClickListener());
		findViewById(R.id.btn_history).setOnClickListener(new HistoryClickListener());
		findViewById(R.id.btn_hc_collection).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(HcParamActivity.this, HuanChengCollectionActivity.class));
			}
		});

		swapButton = findViewById(R.id.button_jiaohuan);
		swapButton.setOnClickListener(new SwapClickListener());

		setVoiceMenuVisible();

		// While AppConfig.stationData is null, a plain adapter over the station name list is used;
		// StationsAdapterOk_CallBack later switches both fields to the cached adapter.
		if (AppConfig.stationData == null)
			setStationAdapter();
		else
			setCachedStationAdapter();

		((ImageView) findViewById(R.id.btn_speak1))
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						speakVoiceInput(startStationView
								.getText().toString(), false);
					}
				});

		((ImageView) findViewById(R.id.btn_speak2))
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						speakVoiceInput(endStationView
								.getText().toString(), false);
					}
				});

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		displayGuangGao();

		setDelAllHistoryMenuVisible();
		// The history list itself is filled in onResume, not here.
		history_listView = (ListView) findViewById(R.id.textLV);
		historytype = HistoryStore.TYPE_HC;
		setOnHistoryItemLongClickListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// History is reloaded on every resume, so an entry added by searchRoute shows up when the
		// user comes back from the result screen; the empty-history tip is visible only when the
		// list has no items.
		historyDataList = HistorySelectorActivity.loadHistoryItems(this,HistoryStore.TYPE_HC);
		HistorySelectorActivity.bindListAdapter(this, historyDataList, history_listView);
		HistorySelectorActivity.setItemClickHandler(this, history_listView,HistoryStore.TYPE_HC,this);
		TextView no_history_tip =  (TextView) findViewById(R.id.no_history_tip);
        if (historyDataList.size() == 0) {
        	no_history_tip.setVisibility(View.VISIBLE);
        }else{
        	no_history_tip.setVisibility(View.GONE);
        }
	}

	@Override
	public void onHistoryItemSelected(HistoryItem historyItem) {
		// Picking an entry from the history list on this screen fills both fields and searches at
		// once, going through the same station checks as a typed search.
		if (historyItem != null) {
			endStationView.setText(historyItem.getEndStation());
			startStationView.setText(historyItem.getStartStation());
			searchRoute();
		}
	}

	@Override
	public void StationsAdapterOk_CallBack() {
		// Called once station data is ready; replaces the plain name adapters set in onCreate with
		// the cached ones.
		super.StationsAdapterOk_CallBack();
		setCachedStationAdapter();
	}

	private void setStationAdapter() {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.simple_dropdown_item_line, AppConfig.getStationNames(this));
		startStationView.setAdapter(adapter);
		endStationView.setAdapter(adapter);
	}

	private void setCachedStationAdapter() {
		// If getting or setting a cached adapter throws, both fields fall back to the plain name
		// adapter; the usage tip is made visible only when both cached adapters were set.
		try {
			startStationView.setAdapter(AppConfig.getStationAdapter(this));
			endStationView.setAdapter(AppConfig.getStationAdapter(this));
			((MyTextView) findViewById(R.id.fun_use_tip))
					.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			setStationAdapter();
		}
	}

	private void showHistory() {
		// Opens the history selector with offset 4 only when the stored TYPE_HC history has at
		// least one item; otherwise a short toast says there is none.
		if (HistoryStore.loadHistory(this,HistoryStore.TYPE_HC).getItems().size() > 0) {
			Intent intent = new Intent();
			intent.setClass(HcParamActivity.this,
					HistorySelectorActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("Title", this.getResources().getString(
					R.string.dianzizhanpai)
					+ "的历史记录");
			bundle.putInt("HistoryType", HistoryStore.TYPE_HC);
			intent.putExtras(bundle);
			startActivityForResult(intent, RequestCodes.stationRequestCode + 4);
		} else {
			Toast.makeText(this, "没有历史记录", Toast.LENGTH_SHORT).show();
		}
	}

	final void searchRoute() {

		String strStart, strEnd;

		String[] strings = new String[2];
		strings[0] = startStationView.getText().toString().trim();
		strings[1] = endStationView.getText().toString().trim();

		strStart = strings[0];
		strEnd = strings[1];
		// An empty field stops the search with a message naming the missing station, the start
		// field being checked first.
		if (strStart.equals("")) {
			MessageUtil.showMessage(this,"请输入"+ getResources().getString(R.string.startStation));
			return;
		}
		if (strEnd.equals("")) {
			MessageUtil.showMessage(this,"请输入"+ getResources().getString(R.string.endStation));
			return;
		}

		String[] strStation = AppConfig.getStationNames(this);

		// Name matching runs only when more than 10 station names are known; with a shorter or
		// null list the typed names go straight to the equality check below.
		if (strStation != null && strStation.length > 10) {

			// A matchStation result of 0 stops with a message or, when automatic station sync is
			// off, offers a one-time sync with the server; 1 opens StationSelectorActivity with
			// the typed text and the full name list; any other value lets the start name through
			// to the end check. Example: start typed as 火车 and matchStation returns 1, so the
			// selector opens with offset 0; the chosen name is written into the start field and
			// searchRoute runs again, this time reaching the end name.
			int pos = AppConfig.matchStation(strStart, strStation);
			if (pos == 0) {
				if (AppConfig.autoSyncStations)
					MessageUtil.showMessage(this,"没有 " + strStart + " 相关站点");
				else { 
					syncStationFromRemoteDialog("没有相关站点，\n可能是由于您已关闭了自动同步站点数据选项，\n现在是否与服务器同步一次？");
				}
				return;
			} else if (pos == 1) {
				Intent intent = new Intent();
				intent.setClass(HcParamActivity.this,
						StationSelectorActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("Tips", this.getResources().getString(
						R.string.startStation));
				bundle.putString("InputText", strStart);
				bundle.putStringArray("StringArray", strStation);
				intent.putExtras(bundle);
					startActivityForResult(intent, RequestCodes.stationRequestCode);
				return;
			}

			// The end name gets the same three-way check, with its selector answering through
			// offset 1.
			pos = AppConfig.matchStation(strEnd, strStation);
			if (pos == 0) {
				if ( AppConfig.autoSyncStations)
					MessageUtil.showMessage(this,"没有 " + strEnd + " 相关站点");
				else{
					syncStationFromRemoteDialog("没有相关站点\n可能是由于您已关闭了自动同步站点数据的选项\n现在是否与服务器同步一次？");
	
				}
				return;
			} else if (pos == 1) {
				Intent intent = new Intent();
				intent.setClass(HcParamActivity.this,
						StationSelectorActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("Tips", this.getResources().getString(
						R.string.endStation));
				bundle.putString("InputText", strEnd);
				bundle.putStringArray("StringArray", strStation);
				intent.putExtras(bundle);
				startActivityForResult(intent, RequestCodes.stationRequestCode + 1);
				return;
			}
		}

		// Names differing only in letter case count as the same station and are rejected;
		// otherwise the trimmed pair is saved as the last stations, which onCreate restores next
		// time.
		if (strStart.equalsIgnoreCase(strEnd)) {
			MessageUtil.showMessage(this, this.getResources().getString(R.string.startStation)
					+ "和" + this.getResources().getString(R.string.endStation)
					+ "不能一样");
			return;
		} else
			AppConfig.saveLastStations(this, strings);

		// Every search that gets this far adds a TYPE_HC history entry before the result screen
		// opens.
		HistoryItem historyItem = new HistoryItem();
		historyItem.setStartStation(strStart);
		historyItem.setEndStation(strEnd);
		HistoryStore.addHistoryItem(this, historyItem,HistoryStore.TYPE_HC);

		StationSearchParam paramter = new StationSearchParam();
		paramter.setStartStation(strStart);
		paramter.setEndStation(strEnd);

		Intent callerintent = new Intent();

		// The result screen receives the parameters as the byte array from toBytes under the
		// "ZhanZhanSearchParam" key.
		callerintent.putExtra("ZhanZhanSearchParam", paramter.toBytes());
		callerintent.setClass(this, HcResultActivity.class);
		
		startActivity(callerintent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Offsets 0 and 1 set their field and rerun searchRoute to check the other field; 2 and 3
		// from the map only set the field; 4 from the history selector sets both fields and
		// searches only when its "Flag" extra is 1. A cancelled result changes nothing, and the
		// superclass is called for every request code.
		if (requestCode == RequestCodes.stationRequestCode) {

			switch (resultCode) {

			case Activity.RESULT_OK:
				Bundle bundle = intent.getExtras();
				String station = bundle.getString("TextSelected");
				startStationView.setText(station);
				searchRoute();
				break;

			case Activity.RESULT_CANCELED:
				break;
			}

		} else if (requestCode == RequestCodes.stationRequestCode + 1) {

			switch (resultCode) {

			case Activity.RESULT_OK:
				Bundle bundle = intent.getExtras();
				String station = bundle.getString("TextSelected");
				endStationView.setText(station);
				searchRoute();
				break;

			case Activity.RESULT_CANCELED:
				break;

			}
		} else if (requestCode == RequestCodes.stationRequestCode + 2) {
			switch (resultCode) {
			case Activity.RESULT_OK:
				Bundle bundle = intent.getExtras();
				String station = bundle.getString("TextSelected");
				startStationView.setText(station);
				break;
			case Activity.RESULT_CANCELED:
				break;
			}
		} else if (requestCode == RequestCodes.stationRequestCode + 3) {
			switch (resultCode) {
			case Activity.RESULT_OK:
				Bundle bundle = intent.getExtras();
				String station = bundle.getString("TextSelected");
				endStationView.setText(station);
				break;
			case Activity.RESULT_CANCELED:
				break;
			}
		} else if (requestCode == RequestCodes.stationRequestCode + 4) {
			switch (resultCode) {
			case Activity.RESULT_OK:
				Bundle bundle = intent.getExtras();
				byte[] data = bundle.getByteArray("HistoryItem");

				// Rebuilds the chosen entry from the "HistoryItem" byte extra.
				HistoryItem historyItem = HistoryItem.fromBytes(data);
				int flag = bundle.getInt("Flag");

				endStationView.setText(historyItem.getEndStation());
				startStationView.setText(historyItem.getStartStation());

				if (flag == 1)
					searchRoute();

				break;
			case Activity.RESULT_CANCELED:
				break;
			}
		}

		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void getVoiceSpeakInput(String spokenText) {
		try {
			// Spoken text goes into whichever field has focus, and into the start field when
			// neither does.
			if (startStationView.isFocused()) {
				startStationView.setText(spokenText);
			} else if (endStationView.isFocused()) {
				endStationView.setText(spokenText);
			} else {
				startStationView.setText(spokenText);
			}
			super.getVoiceSpeakInput(spokenText);
		} catch (Exception e) {

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds a single tip item with id Menu.FIRST before the superclass adds its own items.
		menu.add(0, Menu.FIRST, 0, "小贴士");
		super.onCreateOptionsMenu(menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
		// The tip item opens GeneralHelpActivity with two parallel arrays, help texts and icons,
		// matched by index, both holding three entries; the superclass still sees every selected
		// item.
		switch (item.getItemId()) {
		case Menu.FIRST:
			Intent intent = new Intent();
			intent.putExtra("HelpInfo", getHelpTexts());
			intent.putExtra("HelpIcon", getHelpIcons());
			intent.setClass(this, GeneralHelpActivity.class);
			this.startActivity(intent);
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	private String[] getHelpTexts() {
		String[] strings = {
				/* 1 */"可在站点输入框中，输入汉字，例如：'火车'，系统将自动弹出包含该输入的全部站点供选择",
				/* 2 */"可在站点输入框中，输入拼音首字母，例如：'hc'，系统将自动弹出首拼音字母包含该输入的全部站点供选择",
				/* 3 */"可长按某条历史查询记录将其删除" };
		return strings;
	}

	private int[] getHelpIcons() {
		int[] strings = { R.drawable.icon_class_hospital,
				R.drawable.icon_class_hospital, R.drawable.icon_class_hospital,
		};
		return strings;
	}

	private class SearchClickListener implements View.OnClickListener {
		public void onClick(View v) {
			searchRoute();
		}
	}

	private class SwapClickListener implements View.OnClickListener {
		public void onClick(View v) {
			// Exchanges the text of the two fields without starting a search.
			Editable startStation = startStationView.getText();
			Editable endStation = endStationView.getText();

			endStationView.setText(startStation);
			startStationView.setText(endStation);
		}
	}

	private class HistoryClickListener implements View.OnClickListener {
		public void onClick(View v) {
			showHistory();
		}
	}

	private class MapStartClickListener implements View.OnClickListener {
		public void onClick(View v) {
			// The start-field map search also passes AutoTrackMe, which the end-field map search
			// leaves out; focus moves to the field the answer will fill.
			Intent intent = new Intent();
			intent.setClass(HcParamActivity.this, MapSearchActivity.class);
			Bundle bundle = new Bundle();
			bundle.putBoolean("SearchStation", true);
			bundle.putBoolean("AutoTrackMe", true);
			intent.putExtras(bundle);
			startActivityForResult(intent, RequestCodes.stationRequestCode + 2);
			startStationView.requestFocus();
		}
	}

	private class MapEndClickListener implements View.OnClickListener {
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(HcParamActivity.this, MapSearchActivity.class);
			Bundle bundle = new Bundle();
			bundle.putBoolean("SearchStation", true);
			intent.putExtras(bundle);
			startActivityForResult(intent, RequestCodes.stationRequestCode + 3);
			endStationView.requestFocus();
		}
	}

}
