package com.nordalix.mybus;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.utils.EventLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 使用统计：本机各功能的使用次数（EventLogger 所记），多的在前。
 */
public class UseStatisticActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview);
		List<Map.Entry<String, Integer>> counts = new ArrayList<Map.Entry<String, Integer>>(EventLogger.events(this).entrySet());
		Collections.sort(counts, new Comparator<Map.Entry<String, Integer>>() {
			public int compare(Map.Entry<String, Integer> a, Map.Entry<String, Integer> b) {
				return b.getValue() - a.getValue();
			}
		});
		List<String> rows = new ArrayList<String>();
		for (Map.Entry<String, Integer> entry : counts)
			rows.add(entry.getKey() + "：" + entry.getValue() + "次");
		((ListView) findViewById(R.id.textLV)).setAdapter(new ArrayAdapter<String>(this, R.layout.simple_dropdown_item_line, rows));
	}
}
