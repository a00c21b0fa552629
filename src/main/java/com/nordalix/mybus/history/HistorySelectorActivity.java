package com.nordalix.mybus.history;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.ItemSelectCallback;

/**
 * Lists the history of HistoryType under Title; a picked entry goes back as HistoryItem bytes
 * with Flag 1, which tells the caller to search it again.
 */
public class HistorySelectorActivity extends BaseActivity implements ItemSelectCallback {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview);
		setTitle(getIntent().getStringExtra("Title"));
		int type = getIntent().getIntExtra("HistoryType", HistoryStore.TYPE_HC);
		ListView list = (ListView) findViewById(R.id.textLV);
		HistorySelectorActivity1.bindListAdapter(this, HistorySelectorActivity1.loadHistoryItems(this, type), list);
		HistorySelectorActivity1.setItemClickHandler(this, list, type, this);
	}

	public void onHistoryItemSelected(HistoryItem item) {
		setResult(RESULT_OK, new Intent().putExtra("HistoryItem", item.toBytes()).putExtra("Flag", 1));
		finish();
	}
}
