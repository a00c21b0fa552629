package com.nordalix.mybus.mapsearch;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.nordalix.mybus.GPSModeActivity;
import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.HotPoi;
import com.nordalix.mybus.defines.PoiSearchResult;
import com.nordalix.mybus.history.CollectionItem;
import com.nordalix.mybus.history.HistoryStore;
import com.nordalix.mybus.net.UserAccount;
import com.nordalix.mybus.utils.CoordinateOffsetCorrector;
import com.nordalix.mybus.utils.GeoPoint;
import com.nordalix.mybus.utils.MessageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * The map screen. The map itself is a map SDK's renderer, which this program doesn't hold: the
 * screen lists the places near its centre (command 147), nearest first. The centre is the place
 * of extras Lat and Lng, else the device's location shifted onto the map's grid (without one, the
 * GPS mode screen opens, and the list follows on coming back). With SearchStation a tap returns
 * the place as TextSelected, Lat and Lng (SearchType 公交站 lists stations only); otherwise it
 * shows the lines there. A long press keeps the place in the map favourites.
 */
public class MapSearchActivity extends BaseActivity {
	public static Location myLocation;
	/** The map's reminder state; "-1" after the reminder distance has changed. */
	public static String alertState = "";

	private Vector<HotPoi> places = new Vector<HotPoi>();
	private double centreLat, centreLng;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview);
		Intent intent = getIntent();
		if (intent.hasExtra("AddressName"))
			setTitle(intent.getStringExtra("AddressName"));
		listView = (ListView) findViewById(R.id.textLV);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				pick(places.elementAt(position));
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				HotPoi poi = places.elementAt(position);
				HistoryStore.showCollectionNameDialog(MapSearchActivity.this,
						new CollectionItem(poi.getName(), poi.getLat(), String.valueOf(poi.getLng())));
				return true;
			}
		});
		if (intent.hasExtra("Lat")) {
			centreLat = Double.parseDouble(intent.getStringExtra("Lat"));
			centreLng = Double.parseDouble(intent.getStringExtra("Lng"));
		} else if (locate(this) == null) {
			MessageUtil.showMessage(this, "还未定位到您的位置");
			startActivity(new Intent(this, GPSModeActivity.class));
			return;
		}
		listPlaces();
	}

	/** Back from the GPS mode screen with no places asked for: the places near the location of the mode chosen there, else looks again. */
	@Override
	protected void onRestart() {
		super.onRestart();
		if (baseHp == null && (myLocation != null || locate(this) != null))
			listPlaces();
	}

	/** Asks for the places near the centre: the extras' place, else myLocation shifted onto the map's grid. */
	private void listPlaces() {
		Intent intent = getIntent();
		if (!intent.hasExtra("Lat")) {
			GeoPoint here = new CoordinateOffsetCorrector(this).correctOffset(myLocation.getLongitude(), myLocation.getLatitude());
			centreLat = here.latitude;
			centreLng = here.longitude;
		}
		String keyWord = intent.getStringExtra("KeyWord");
		baseHp = new UserAccount(AppConfig.serverUrl, 147, new HotPoi(0, keyWord == null ? "" : keyWord, String.valueOf(centreLat),
				centreLng, 0), this);
		sendCmd();
		displayWaitingDialog(true, getString(R.string.is_reading_data));
	}

	/** The device's last known location from any provider, kept as myLocation (the one before when none is known). */
	public static Location locate(Context context) {
		LocationManager manager = (LocationManager) context.getApplicationContext().getSystemService(LOCATION_SERVICE);
		try {
			for (String provider : manager.getProviders(true)) {
				Location location = manager.getLastKnownLocation(provider);
				if (location != null)
					myLocation = location;
			}
		} catch (SecurityException e) {
		}
		return myLocation;
	}

	@Override
	public void dispatch(int code, byte[] data) {
		final Vector<HotPoi> found = new Vector<HotPoi>();
		for (HotPoi poi : PoiSearchResult.fromBytes(data).getPoiList())
			if (!"公交站".equals(getIntent().getStringExtra("SearchType")) || poi.getType() == 0)
				found.add(poi);
		runOnUiThread(new Runnable() {
			public void run() {
				closeWaitingDialog();
				places = found;
				if (places.isEmpty())
					MessageUtil.showMessage(MapSearchActivity.this, "附近没有找到相关地点");
				List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
				for (HotPoi poi : places) {
					Map<String, Object> row = new HashMap<String, Object>();
					row.put("Name", poi.getName());
					row.put("Detail", (poi.getType() == 0 ? "公交站" : "地点") + "  "
							+ (int) AppConfig.calculateDistance(centreLat, centreLng, Double.parseDouble(poi.getLat()), poi.getLng()) + "米");
					rows.add(row);
				}
				listView.setAdapter(new SimpleAdapter(MapSearchActivity.this, rows, android.R.layout.simple_list_item_2, new String[] {
						"Name", "Detail" }, new int[] { android.R.id.text1, android.R.id.text2 }));
			}
		});
	}

	private void pick(HotPoi poi) {
		if (getIntent().getBooleanExtra("SearchStation", false)) {
			setResult(RESULT_OK, new Intent().putExtra("TextSelected", poi.getName()).putExtra("Lat", poi.getLat())
					.putExtra("Lng", String.valueOf(poi.getLng())));
			finish();
		} else {
			AppConfig.queryStation(this, poi.getName(), false);
		}
	}
}
