package com.nordalix.mybus.history;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nordalix.mybus.HcResultActivity;
import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.defines.StationSearchParam;

/** The transfer favourites, newest first: a tap shows the plans, a long press pins or deletes one. */
public class HuanChengCollectionActivity extends MapCollectionSelectorActivity {
	static final int TYPE = HistoryStore.TYPE_HC_COLLECTION;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listView.setOnItemLongClickListener(new HuanChengItemLongClickListener(this));
		findViewById(R.id.btn_clear_fav).setVisibility(View.GONE);
	}

	@Override
	HistoryRecordList load() {
		return HistoryStore.loadHistory(this, TYPE);
	}

	@Override
	void save(HistoryRecordList list) {
		AppConfig.saveData(this, HistoryStore.getTableName(TYPE), HistoryStore.getHistoryKey(TYPE), list.toBytes());
	}

	@Override
	String[] row(HistoryItem item) {
		return new String[] { item.getStartStation() + " → " + item.getEndStation(), "" };
	}

	@Override
	void open(HistoryItem item) {
		StationSearchParam param = new StationSearchParam();
		param.setStartStation(item.getStartStation());
		param.setEndStation(item.getEndStation());
		startActivity(new Intent(this, HcResultActivity.class).putExtra("ZhanZhanSearchParam", param.toBytes()));
	}
}
