package com.nordalix.mybus;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.DialogHelper;
import com.nordalix.mybus.defines.HotPoi;
import com.nordalix.mybus.defines.ItemSelectCallback;
import com.nordalix.mybus.defines.PoiSearchResult;
import com.nordalix.mybus.defines.RequestCodes;
import com.nordalix.mybus.defines.StationSearchParam;
import com.nordalix.mybus.history.HistoryItem;
import com.nordalix.mybus.history.HistorySelectorActivity;
import com.nordalix.mybus.history.HistoryStore;
import com.nordalix.mybus.mapsearch.MapSearchActivity;
import com.nordalix.mybus.mapsearch.MapSearchState;
import com.nordalix.mybus.mapsearch.PoiSearchActivity;
import com.nordalix.mybus.net.UserAccount;
import com.nordalix.mybus.utils.MessageUtil;

import java.util.Map;
import java.util.Vector;

/**
 * Point-to-point and place query. The first place is typed or taken from the history, the hot
 * places or the place search. With a second place the query shows the transfer plans between the
 * two (queryType 0), without one the lines near the first (queryType 1). A name typed that is not
 * yet a known place is looked up (command 143): the place of that very name is taken, other
 * places found are offered in resultDialog. Opened with CustomBus, the query asks for a new
 * custom-bus line between the two places instead (queryType 3, command 148).
 */
public class ZhanZhanParamActivity extends BaseActivity implements ItemSelectCallback {
	public static boolean useSecondaryQuery = false;

	AutoCompleteTextView primaryInput;
	AutoCompleteTextView secondaryInput;
	/** The field a place picked fills: 1 or 3 the first, 2 or 4 the second; with 1 and 2 the query runs again. */
	int inputTarget = 0;
	int queryType = 0;
	DialogHelper.DialogBuilder resultDialog;
	View firstTabContent;
	View secondTabContent;
	TextView firstTabLabel;
	TextView secondTabLabel;
	int normalTabColor;
	int selectedTabColor;
	private HotPoiHolder hotPois;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhanzhanparam);
		useSecondaryQuery = getIntent().getBooleanExtra("CustomBus", false);
		if (useSecondaryQuery)
			setTitle("定制公交需求");
		primaryInput = (AutoCompleteTextView) findViewById(R.id.zz_primary);
		secondaryInput = (AutoCompleteTextView) findViewById(R.id.zz_secondary);
		primaryInput.setOnEditorActionListener(new ZhanZhanEditorActionListener(this));
		secondaryInput.setOnEditorActionListener(new ZhanZhanEditorActionListener(this));
		View poiSearch = findViewById(R.id.btn_poi_search);
		poiSearch.setOnTouchListener(new ZhanZhanSearchTouchListener(this));
		poiSearch.setOnClickListener(new ZhanZhanPoiSearchClickListener(this));
		findViewById(R.id.button_ok).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				query();
			}
		});
		findViewById(R.id.btn_del_history).setOnClickListener(new ZhanZhanClearHistoryClickListener(this));
		history_listView = (ListView) findViewById(R.id.textLV);
		historytype = HistoryStore.TYPE_ROUTE_POI;
		setOnHistoryItemLongClickListener();
		HistorySelectorActivity.setItemClickHandler(this, history_listView, historytype, this);
		hotPois = new HotPoiHolder(this);
		((ListView) findViewById(R.id.hotpois_listview)).setAdapter(hotPois);

		firstTabContent = findViewById(R.id.ll_hotpois);
		secondTabContent = findViewById(R.id.ll_history);
		firstTabLabel = (TextView) findViewById(R.id.rb_hotpois);
		secondTabLabel = (TextView) findViewById(R.id.rb_history);
		normalTabColor = getResources().getColor(R.color.lightblack);
		selectedTabColor = getResources().getColor(R.color.tomato);
		((CompoundButton) firstTabLabel).setOnCheckedChangeListener(new ZhanZhanTabCheckedListener(this));
		((CompoundButton) secondTabLabel).setOnCheckedChangeListener(new ZhanZhanAltTabCheckedListener(this));
		((CompoundButton) (AppConfig.selectedTab == 0 ? firstTabLabel : secondTabLabel)).setChecked(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshHistoryList();
	}

	@Override
	public void StationsAdapterOk_CallBack() {
		hotPois.notifyDataSetChanged();
	}

	public void onHistoryItemSelected(HistoryItem item) {
		if (item != null) {
			primaryInput.setText(item.getStartStation());
			secondaryInput.setText(item.getEndStation());
			query();
		}
	}

	/** The query button: a new line in CustomBus mode, else the plans to the second place, or the lines near the first when there is none. */
	void query() {
		if (useSecondaryQuery) {
			queryType = 3;
			startSecondaryQuery();
		} else if (secondaryInput.getText().toString().trim().equals("")) {
			queryType = 1;
			startAlternateQuery();
		} else {
			queryType = 0;
			startQuery(true);
		}
	}

	/** The transfer plans between the two places once both are known; tips tells of an empty field. */
	public void startQuery(boolean tips) {
		if (known(1, tips) && known(2, tips))
			startActivity(new Intent(this, HcResultActivity.class).putExtra("ZhanZhanSearchParam",
					record(MapSearchState.secondaryName).toBytes()));
	}

	/** The lines at the stations near the first place. */
	public void startAlternateQuery() {
		if (known(1, true)) {
			record("");
			AppConfig.queryStation(this, MapSearchState.primaryName, false);
		}
	}

	/** Asks the server for a new line between the two places. */
	public void startSecondaryQuery() {
		if (known(1, true) && known(2, true)) {
			baseHp = new UserAccount(AppConfig.serverUrl, 148, record(MapSearchState.secondaryName), this);
			sendCmd();
			displayWaitingDialog(true, getString(R.string.is_reading_data));
		}
	}

	/** The reply to a new line: the two places, and in total how many have asked for it. */
	@Override
	public void dispatch(int code, byte[] data) {
		final PoiSearchResult reply = PoiSearchResult.fromBytes(data);
		runOnUiThread(new Runnable() {
			public void run() {
				closeWaitingDialog();
				new DialogHelper.DialogBuilder(ZhanZhanParamActivity.this).setTitle("定制公交需求")
						.setMessage("已提交" + reply.getPoiList().get(0).getName() + "到" + reply.getPoiList().get(1).getName() + "的线路需求，共有"
								+ reply.getTotal() + "人申请").setPositiveButton("确定", null).show();
			}
		});
	}

	/** The query from the first place to end, kept in the history. */
	private StationSearchParam record(String end) {
		HistoryItem item = new HistoryItem();
		item.setStartStation(MapSearchState.primaryName);
		item.setEndStation(end);
		HistoryStore.addHistoryItem(this, item, historytype);
		StationSearchParam param = new StationSearchParam();
		param.setStartStation(MapSearchState.primaryName);
		param.setEndStation(end);
		return param;
	}

	/**
	 * Whether the field (1 the first, 2 the second) holds a known place. An empty one gets the
	 * focus, and a tip when tips is set; a name typed is looked up.
	 */
	private boolean known(int target, boolean tips) {
		TextView input = target == 1 ? primaryInput : secondaryInput;
		final String text = input.getText().toString().trim();
		if (!text.equals("") && text.equals(target == 1 ? MapSearchState.primaryName : MapSearchState.secondaryName))
			return true;
		if (text.equals("")) {
			input.requestFocus();
			if (tips)
				MessageUtil.showMessage(this, "请输入" + getString(target == 1 ? R.string.startStation : R.string.endStation));
			return false;
		}
		inputTarget = target;
		bHasCancel = false;
		displayWaitingDialog(true, getString(R.string.is_reading_data));
		new Thread() {
			public void run() {
				PoiSearchActivity.pageIndex = 0;
				PoiSearchActivity.searchStations(text);
				runOnUiThread(new Runnable() {
					public void run() {
						closeWaitingDialog();
						if (!bHasCancel)
							showResults(text);
					}
				});
			}
		}.start();
		return false;
	}

	/** The place of that very name is taken and the query runs again; other places found are offered. */
	private void showResults(String text) {
		for (Map<String, Object> poi : PoiSearchActivity.poiResults)
			if (poi.get("Name").equals(text)) {
				setPlace(inputTarget, text, (String) poi.get("Lng"), (String) poi.get("Lat"));
				if (queryType == 0)
					startQuery(false);
				else if (queryType == 1)
					startAlternateQuery();
				else if (queryType == 3)
					startSecondaryQuery();
				return;
			}
		if (PoiSearchActivity.poiResults.isEmpty()) {
			MessageUtil.showMessage(this, "没有找到" + text);
			return;
		}
		ListView list = new ListView(this);
		list.setId(R.id.lv_want_to_listview);
		list.setAdapter(new SearchResultHolder(this));
		resultDialog = new DialogHelper.DialogBuilder(this).setTitle("请选择" + text).setView(list).setNegativeButton(R.string.cancel, null).show();
	}

	private void setPlace(int target, String name, String x, String y) {
		if (target == 1) {
			MapSearchState.primaryName = name;
			MapSearchState.primaryX = x;
			MapSearchState.primaryY = y;
			primaryInput.setText(name);
		} else {
			MapSearchState.secondaryName = name;
			MapSearchState.secondaryX = x;
			MapSearchState.secondaryY = y;
			secondaryInput.setText(name);
		}
	}

	/** The place search's pick fills the first field. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RequestCodes.poiSearchBase + 1 && resultCode == RESULT_OK)
			setPlace(1, data.getStringExtra("TextSelected"), data.getStringExtra("Lng"), data.getStringExtra("Lat"));
	}

	void delAllHistoryItemsDialog() {
		new DialogHelper.DialogBuilder(this).setMessage("是否清空历史记录？").setPositiveButton("是", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				HistoryStore.clearHistory(ZhanZhanParamActivity.this, historytype);
				refreshHistoryList();
			}
		}).setNegativeButton("否", new ZhanZhanDialogClickListener(this)).show();
	}

	/** A place's details: the map around it. */
	static void openPoiDetail(Context context, String name, String address, String x, String y) {
		context.startActivity(new Intent(context, MapSearchActivity.class).putExtra("AddressName", name).putExtra("Lat", y).putExtra("Lng", x));
	}

	/** The hot places, two a row. */
	static class HotPoiHolder extends BaseAdapter {
		final ZhanZhanParamActivity activity;
		final Context context;

		HotPoiHolder(ZhanZhanParamActivity activity) {
			this.activity = activity;
			context = activity;
		}

		public int getCount() {
			return (AppConfig.hotPoiData.getPoiList().size() + 1) / 2;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View row = LayoutInflater.from(context).inflate(R.layout.hotpois_listitem, parent, false);
			Vector<HotPoi> pois = AppConfig.hotPoiData.getPoiList();
			HotPoiItem item = new HotPoiItem();
			item.leftText = (TextView) row.findViewById(R.id.hotpoi_name1);
			item.rightText = (TextView) row.findViewById(R.id.hotpoi_name2);
			HotPoi left = pois.get(2 * position);
			item.leftText.setText(left.getName());
			item.leftX = String.valueOf(left.getLng());
			item.leftY = left.getLat();
			item.leftId = left.getId();
			if (2 * position + 1 < pois.size()) {
				HotPoi right = pois.get(2 * position + 1);
				item.rightText.setText(right.getName());
				item.rightX = String.valueOf(right.getLng());
				item.rightY = right.getLat();
				item.rightId = right.getId();
			} else
				item.rightText.setVisibility(View.INVISIBLE);
			item.leftText.setOnClickListener(new ZhanZhanHotPoiClickListener(this, item));
			item.rightText.setOnClickListener(new ZhanZhanHotPoiClickListener(this, item));
			return row;
		}

		static class HotPoiItem {
			TextView leftText;
			TextView rightText;
			String leftX = "";
			String leftY = "";
			String rightX = "";
			String rightY = "";
			int leftId;
			int rightId;
		}
	}

	/** The places a name typed found (PoiSearchActivity.poiResults), in rows of its own. */
	static class SearchResultHolder extends StationParamActivity.PoiListAdapter {
		final ZhanZhanParamActivity activity;

		SearchResultHolder(ZhanZhanParamActivity activity) {
			super(activity);
			this.activity = activity;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View row = LayoutInflater.from(activity).inflate(R.layout.want_to_listitem, parent, false);
			Map<String, Object> poi = PoiSearchActivity.poiResults.get(position);
			SearchResultItem item = new SearchResultItem();
			item.nameText = (TextView) row.findViewById(R.id.Item_name);
			item.addressText = (TextView) row.findViewById(R.id.Item_address);
			item.typeText = (TextView) row.findViewById(R.id.Item_type);
			item.xText = (TextView) row.findViewById(R.id.want_to_Lng);
			item.yText = (TextView) row.findViewById(R.id.want_to_Lat);
			item.detailButton = row.findViewById(R.id.btn_poi_detail);
			item.nameText.setText((String) poi.get("Name"));
			item.typeText.setText("0".equals(poi.get("Type")) ? "公交站" : "地点");
			item.addressText.setText(item.typeText.getText());
			item.xText.setText((String) poi.get("Lng"));
			item.yText.setText((String) poi.get("Lat"));
			item.detailButton.setVisibility(View.VISIBLE);
			row.setOnClickListener(new ZhanZhanSearchResultClickListener(this, item));
			item.detailButton.setOnClickListener(new ZhanZhanSearchResultClickListener(this, item));
			return row;
		}

		static class SearchResultItem {
			TextView nameText;
			TextView addressText;
			TextView typeText;
			TextView xText;
			TextView yText;
			View detailButton;
		}
	}
}
