package com.nordalix.mybus.history;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.ItemSelectCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询页面上的历史记录列表：读取、显示，点选一项交给页面。
 */
public class HistorySelectorActivity1 {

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
