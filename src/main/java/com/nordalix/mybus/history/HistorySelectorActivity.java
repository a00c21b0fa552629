package com.nordalix.mybus.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.ItemSelectCallback;

import java.util.ArrayList;
import java.util.List;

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
		bindListAdapter(this, loadHistoryItems(this, type), list);
		setItemClickHandler(this, list, type, this);
	}

	public void onHistoryItemSelected(HistoryItem item) {
		setResult(RESULT_OK, new Intent().putExtra("HistoryItem", item.toBytes()).putExtra("Flag", 1));
		finish();
	}

	// 查询页面上的历史记录列表：读取、显示，点选一项交给页面。
	public static List<HistoryItem> loadHistoryItems(Context context, int type) {
		return HistoryStore.loadHistory(context, type).getItems();
	}

	/** One row an entry: its name, and its detail after an arrow when it has one. */
	public static void bindListAdapter(Context context, List<HistoryItem> items, ListView listView) {
		List<String> rows = new ArrayList<String>();
		for (HistoryItem item : items)
			rows.add(item.getName() + (item.getDetail().equals("") ? "" : " → " + item.getDetail()));
		listView.setAdapter(new ArrayAdapter<String>(context, R.layout.simple_dropdown_item_line, rows));
	}

	/** A click hands the stored entry at that row to callback. */
	public static void setItemClickHandler(final Context context, ListView listView, final int type,
			final ItemSelectCallback callback) {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				callback.onHistoryItemSelected(HistoryStore.getHistoryItem(context, type, position));
			}
		});
	}
}
