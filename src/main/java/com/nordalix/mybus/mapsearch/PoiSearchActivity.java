package com.nordalix.mybus.mapsearch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.HotPoi;
import com.nordalix.mybus.defines.PoiSearchParam;
import com.nordalix.mybus.defines.PoiSearchResult;
import com.nordalix.mybus.net.UserAccount;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Place search. The search pages share its paged search: keyWord, the page pageIndex, its places
 * in poiResults and whether it is the last page. Its own screen searches the words typed
 * (PreEditedString at first) and returns the place tapped as TextSelected, Lat and Lng.
 */
public class PoiSearchActivity extends BaseActivity {
	static final int PAGE_SIZE = 5;

	public static String keyWord = "";
	public static int pageIndex = 0;
	public static boolean isLastPage = false;
	public static List<Map<String, Object>> poiResults = new ArrayList<Map<String, Object>>();

	private TextView input;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.poisearch);
		input = (TextView) findViewById(R.id.poi_keyword);
		input.setText(getIntent().getStringExtra("PreEditedString"));
		listView = (ListView) findViewById(R.id.lv_want_to_listview);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Map<String, Object> poi = poiResults.get(position);
				setResult(RESULT_OK, new Intent().putExtra("TextSelected", (String) poi.get("Name"))
						.putExtra("Lat", (String) poi.get("Lat")).putExtra("Lng", (String) poi.get("Lng")));
				finish();
			}
		});
		findViewById(R.id.btn_poi_search).setOnClickListener(new PageClickListener(0));
		findViewById(R.id.btn_prepage).setOnClickListener(new PageClickListener(-1));
		findViewById(R.id.btn_nextpage).setOnClickListener(new PageClickListener(1));
		if (input.getText().length() > 0)
			new PageClickListener(0).onClick(null);
	}

	/** Searches the page before (-1) or after (1) the one shown, or (0) the first page of the words typed. */
	private class PageClickListener implements View.OnClickListener {
		private final int step;

		PageClickListener(int step) {
			this.step = step;
		}

		public void onClick(View v) {
			if (step == 0)
				keyWord = input.getText().toString().trim();
			pageIndex = step == 0 ? 0 : pageIndex + step;
			displayWaitingDialog(true, getString(R.string.is_reading_data));
			new Thread() {
				public void run() {
					searchStations(keyWord);
					runOnUiThread(new Runnable() {
						public void run() {
							closeWaitingDialog();
							listView.setAdapter(new SimpleAdapter(PoiSearchActivity.this, poiResults, R.layout.want_to_listitem,
									new String[] { "Name" }, new int[] { R.id.Item_name }));
							findViewById(R.id.btn_prepage).setEnabled(pageIndex > 0);
							findViewById(R.id.btn_nextpage).setEnabled(!isLastPage);
						}
					});
				}
			}.start();
		}
	}

	/**
	 * Asks the server for page pageIndex of the places named like key (command 143) and puts them
	 * into poiResults; none when the server can't be reached. Runs on the caller's thread.
	 */
	public static void searchStations(String key) {
		byte[] reply = new UserAccount(AppConfig.serverUrl, 143, new PoiSearchParam(key, pageIndex, PAGE_SIZE), null).execute();
		List<Map<String, Object>> results = new ArrayList<Map<String, Object>>();
		PoiSearchResult page = reply == null ? new PoiSearchResult() : PoiSearchResult.fromBytes(reply);
		for (HotPoi poi : page.getPoiList()) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("Name", poi.getName());
			map.put("Lat", poi.getLat());
			map.put("Lng", String.valueOf(poi.getLng()));
			map.put("Type", String.valueOf(poi.getType()));
			map.put("Poi_Type_Image", String.valueOf(R.drawable.icon_class_hospital));
			results.add(map);
		}
		isLastPage = (pageIndex + 1) * PAGE_SIZE >= page.getTotal();
		poiResults = results;
	}
}
