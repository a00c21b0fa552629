package com.nordalix.mybus.mapsearch;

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
 * in poiResults and whether it is the last page.
 */
public class PoiSearchActivity extends BaseActivity {
	static final int PAGE_SIZE = 5;

	public static String keyWord = "";
	public static int pageIndex = 0;
	public static boolean isLastPage = false;
	public static List<Map<String, Object>> poiResults = new ArrayList<Map<String, Object>>();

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
