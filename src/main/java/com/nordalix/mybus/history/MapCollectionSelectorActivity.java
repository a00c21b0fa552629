package com.nordalix.mybus.history;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.DialogHelper;
import com.nordalix.mybus.defines.HistorySelectCallback;
import com.nordalix.mybus.mapsearch.MapSearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The map favourites (HistoryStore's map table), newest first: a tap opens the map at one, a long
 * press offers to pin it to the top or delete it, and a button clears them all.
 */
public class MapCollectionSelectorActivity extends BaseActivity implements HistorySelectCallback {
	List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
	/** 0 while the long-press menu (pin, delete) is open. */
	int menuMode = 0;
	int selectedPosition = -1;
	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fav_list);
		listView = (ListView) findViewById(R.id.textLV);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				open(load().getItems().elementAt(position));
			}
		});
		listView.setOnItemLongClickListener(new MapCollectionItemLongClickListener(this));
		findViewById(R.id.btn_clear_fav).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new DialogHelper.DialogBuilder(MapCollectionSelectorActivity.this).setMessage("清空全部收藏？")
						.setPositiveButton("是", new MapCollectionDialogListener(MapCollectionSelectorActivity.this))
						.setNegativeButton("否", null).show();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshList(listView);
	}

	HistoryRecordList load() {
		return HistoryStore.loadCollection(this);
	}

	void save(HistoryRecordList list) {
		AppConfig.saveData(this, HistoryStore.MAP_COLLECTION_TABLE, HistoryStore.MAP_COLLECTION_KEY, list.toBytes());
	}

	/** A row's two lines. */
	String[] row(HistoryItem item) {
		CollectionItem place = (CollectionItem) item;
		return new String[] { item.getName(), place.getLat() + ", " + place.getLng() };
	}

	void open(HistoryItem item) {
		CollectionItem place = (CollectionItem) item;
		startActivity(new Intent(this, MapSearchActivity.class).putExtra("AddressName", place.getName())
				.putExtra("Lat", place.getLat()).putExtra("Lng", place.getLng()));
	}

	void refreshList(ListView list) {
		listItems = new ArrayList<Map<String, Object>>();
		for (HistoryItem item : load().getItems()) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("Name", row(item)[0]);
			map.put("Detail", row(item)[1]);
			listItems.add(map);
		}
		list.setAdapter(new SimpleAdapter(this, listItems, android.R.layout.simple_list_item_2, new String[] { "Name", "Detail" },
				new int[] { android.R.id.text1, android.R.id.text2 }));
	}

	/** The long-press menu's choice: 置顶 moves the selected entry to the top, 删除 removes it. */
	public void setSelectedListArray(List<Map<String, Object>> list) {
		if (menuMode != 0)
			return;
		HistoryRecordList saved = load();
		HistoryItem item = saved.getItems().remove(selectedPosition);
		if (list.get(0).get("itemselected").equals("1"))
			saved.getItems().add(0, item);
		save(saved);
		refreshList(listView);
	}
}
