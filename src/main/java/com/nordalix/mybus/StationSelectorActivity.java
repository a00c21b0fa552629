package com.nordalix.mybus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nordalix.mybus.defines.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick, for the field that Tips names, one of the stations of StringArray that hold
 * InputText; the pick goes back as TextSelected.
 */
public class StationSelectorActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview);
		Bundle extras = getIntent().getExtras();
		setTitle("请选择" + extras.getString("Tips"));
		final List<String> names = new ArrayList<String>();
		for (String name : extras.getStringArray("StringArray"))
			if (name.contains(extras.getString("InputText")))
				names.add(name);
		ListView list = (ListView) findViewById(R.id.textLV);
		list.setAdapter(new ArrayAdapter<String>(this, R.layout.simple_dropdown_item_line, names));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				setResult(RESULT_OK, new Intent().putExtra("TextSelected", names.get(position)));
				finish();
			}
		});
	}
}
