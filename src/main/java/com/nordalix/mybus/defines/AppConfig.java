package com.nordalix.mybus.defines;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.widget.ArrayAdapter;

import com.nordalix.mybus.R;
import com.nordalix.mybus.RegisterActivity;
import com.nordalix.mybus.RouteResultActivity;
import com.nordalix.mybus.history.HistoryItem;
import com.nordalix.mybus.history.HistoryStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * 全局配置：所选城市、由城市得出的服务器地址、用户设置及本地数据存取。城市字段由 CitySettings 写入，
 * 地址由 SettingsStore.applySettings 计算，设置由 SettingsStore 保存。
 */
public class AppConfig {

	// 所选城市（CitySettings.selectCity 写入）
	public static String selectedProvince, cityName, selectedPinyin, cityCode;
	public static Double latitude, longitude;
	public static String selectedServer, selectedPlateHint, selectedPlatePrefix;
	public static String selectedDomain1, selectedDomain1B, selectedDomain2;
	public static String selectedWapDomain1, selectedWapDomain1B, selectedWapDomain2, selectedWapPath2;
	public static String selectedMapType, port, slogan, phoneNumber, operatorName, companyName;
	public static String selectedCommonCity, selectedCommonPinyin;
	public static String weiboUrl = "";

	// 服务器地址，随城市变化
	public static String serverUrl, userServiceUrl, registerUrl, randCodeUrl, codeLoginUrl, routeQueryUrl;
	public static String defaultServerKey, specialServerKey;
	public static String portalUrl, wirelessCityUrl, weiboWapUrl;
	public static String tableTag;

	// 广播
	public static final String refreshAction = "com.nordalix.mybus.REFRESH";
	public static final String paramsAction = "com.nordalix.mybus.PARAMS";
	public static final String balanceAction = "com.nordalix.mybus.BALANCE_CHANGED";
	public static final String loginBroadcast = "com.nordalix.mybus.LOGIN";
	public static final String userBroadcast = "com.nordalix.mybus.USER";

	// 用户设置（SettingsStore 保存）
	public static int loginState = -1;
	public static int refreshInterval = 5 * 1000;
	public static double alertDistance = 0.5;
	public static int alertModeIndex = 0;
	public static String ringtoneUri = "";
	public static boolean drawConnectionLine = true;
	public static boolean notifyGpsOff = true;
	public static boolean autoSyncStations = true;
	public static boolean showNewFeatures = true;
	public static int selectedTab = 0;

	public static final String prefsName = "mybus_settings";
	public static final String stationVersionKey = "StationVersion", stationVersionDefault = "0";
	public static final String lineVersionKey = "LineVersion", lineVersionDefault = "0";
	public static final String cacheDirName = "mybus", logDirName = "mybus/log";
	public static String statsSource = "";
	public static String businessTip = "";

	// 站点与线路数据，同步后填入
	public static String[] stationData;
	public static String[] routeNames;
	public static ArrayAdapter<String> routesAdapter;
	/** 热门地点 */
	public static PoiSearchResult hotPoiData = new PoiSearchResult();

	/** Loads the saved settings when the app was started on another screen; false if no city results. */
	public static boolean isInitialized(Context context) {
		if (cityCode == null)
			SettingsStore.load(context);
		return cityCode != null;
	}

	/** True when the page is shown as a tab of the tab host rather than opened on its own. */
	public static boolean isOutsideMode(Activity activity) {
		return activity.getIntent().getIntExtra("IsInActivityGroup", 0) == 1;
	}

	/** Asks the user to log in first, and opens the login screen. */
	public static void promptLogin(final Activity activity) {
		new DialogHelper.DialogBuilder(activity).setMessage("请先登录").setPositiveButton("登录", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				activity.startActivity(new Intent(activity, RegisterActivity.class));
			}
		}).setNegativeButton(R.string.cancel, null).show();
	}

	public static String readPref(Context context, String name, String key, String defaultValue) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, defaultValue);
	}

	/** The versions the server last reported; the data sync stores them. */
	public static String getCurrentStationVersion(Context context) {
		return readPref(context, prefsName, "Current" + stationVersionKey, "");
	}

	public static String getCurrentLineVersion(Context context) {
		return readPref(context, prefsName, "Current" + lineVersionKey, "");
	}

	public static String[] getLastStations(Context context) {
		return new String[] { readPref(context, prefsName, "LastStart", ""), readPref(context, prefsName, "LastEnd", "") };
	}

	public static void saveLastStations(Context context, String[] stations) {
		context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit()
				.putString("LastStart", stations[0]).putString("LastEnd", stations[1]).commit();
	}

	public static String getAccountSettingTitle() {
		return "帐号设置";
	}

	public static String getTitle() {
		return slogan;
	}

	public static String getNewsCityKey() {
		return cityCode;
	}

	public static String getNewsTypeKey() {
		return "news";
	}

	public static String getNewsUserKey() {
		return com.nordalix.mybus.account.UserAccount.phone;
	}

	/** The news service stores the newest news id under key; it is unread until stored again under "Read" + key. */
	public static boolean hasUnreadNews(Context context, String key, String city, String type, String user) {
		String k = key + "_" + city + "_" + type + "_" + user;
		String latest = readPref(context, prefsName, k, "");
		return !latest.equals("") && !latest.equals(readPref(context, prefsName, "Read" + k, ""));
	}

	/** The city's station names; none until they are loaded. */
	public static String[] getStationNames(Context context) {
		return stationData == null ? new String[0] : stationData;
	}

	/**
	 * Saves the station or place to the station history and shows the lines through it; nearest
	 * tells that it is the station nearest to the user.
	 */
	public static void queryStation(Context context, String name, boolean nearest) {
		HistoryItem item = new HistoryItem();
		item.setName(name);
		HistoryStore.addHistoryItem(context, item, HistoryStore.TYPE_STATION);
		BusLineQueryParam param = new BusLineQueryParam();
		param.setQueryType("1");
		param.setStationName(name);
		context.startActivity(new Intent(context, RouteResultActivity.class).putExtra("BusLineQueryParam", param.toBytes())
				.putExtra("title", (nearest ? "最近站点" : "") + name + "的相关线路"));
	}

	/** Counts the queries of each line. */
	public static void recordRouteQuery(Context context, String routeName) {
		SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		prefs.edit().putInt("RouteQuery_" + routeName, prefs.getInt("RouteQuery_" + routeName, 0) + 1).commit();
	}

	/** The index of the stop-board favourite with this line label, direction and stop, or -1. */
	public static int findCollectionIndex(String label, String direction, String station, List<HistoryItem> collections) {
		for (int i = 0; i < collections.size(); i++) {
			HistoryItem item = collections.get(i);
			if (item.getName().equals(label) && item.getDirection().equals(direction) && item.getExtra().equals(station))
				return i;
		}
		return -1;
	}

	/** The arrival reminder at the stop at position of the line, in the line's direction ("line|direction|stop"). */
	public static String getUplinkRemindInfo(RouteInfo line, int position) {
		return line.getRouteName() + "|" + line.getDirection() + "|" + line.getStations().elementAt(position);
	}

	/** The arrival reminder at the stop at position of the line, in the line's other direction. */
	public static String getDownlinkRemindInfo(RouteInfo line, int position) {
		return line.getRouteName() + "|" + (line.getDirection().equals("上行") ? "下行" : "上行") + "|" + line.getStations().elementAt(position);
	}

	/** Keeps the stops of the stop-board favourites' lines for the favourites screen. */
	public static void saveStationResponse(Context context, StationResponse response) {
		saveData(context, "tb_" + tableTag + "_zhanpai", "stations", response.toBytes());
	}

	public static ArrayAdapter<String> getStationAdapter(Context context) {
		return new ArrayAdapter<String>(context, R.layout.simple_dropdown_item_line, stationData);
	}

	/** 0: no station holds the name; 1: several (or only partial) matches, the user picks; 2: exact match. */
	public static int matchStation(String name, String[] stations) {
		boolean partial = false;
		for (String s : stations) {
			if (s.equalsIgnoreCase(name))
				return 2;
			partial |= s.contains(name);
		}
		return partial ? 1 : 0;
	}

	/** Items for the list popup: "itemname" and "itemselected" ("1" for the indices in selected). */
	public static List<Map<String, Object>> buildChoiceList(Object[] names, List<?> selected, boolean single) {
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < names.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("itemname", names[i]);
			map.put("itemselected", selected.contains(i) ? "1" : "0");
			items.add(map);
		}
		return items;
	}

	/** The lines' names, comma separated, each once. */
	public static String routesToString(List<RouteInfo> routes) {
		StringBuilder sb = new StringBuilder();
		for (RouteInfo route : routes)
			if (!("," + sb + ",").contains("," + route.getRouteName() + ","))
				sb.append(sb.length() > 0 ? "," : "").append(route.getRouteName());
		return sb.toString();
	}

	/** Hides count characters in the middle of text, e.g. 138****5678. */
	public static String maskText(String text, int count, String mask) {
		if (text == null || text.length() < count)
			return text;
		int start = (text.length() - count) / 2;
		StringBuilder sb = new StringBuilder(text.substring(0, start));
		for (int i = 0; i < count; i++)
			sb.append(mask);
		return sb.append(text.substring(start + count)).toString();
	}

	public static Vector<String> split(String text, String delimiters) {
		Vector<String> parts = new Vector<String>();
		StringTokenizer st = new StringTokenizer(text, delimiters);
		while (st.hasMoreTokens())
			parts.add(st.nextToken());
		return parts;
	}

	public static String twoDigits(int n) {
		return n < 10 ? "0" + n : String.valueOf(n);
	}

	public static String round(double value, int scale) {
		return BigDecimal.valueOf(value).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
	}

	/** Metres between two points on the earth. */
	public static double calculateDistance(double lat1, double lng1, double lat2, double lng2) {
		double a = Math.sin(Math.toRadians(lat2 - lat1) / 2), b = Math.sin(Math.toRadians(lng2 - lng1) / 2);
		double h = a * a + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * b * b;
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}

	public static Uri buildUri(String url) {
		return Uri.parse(url);
	}

	private static SQLiteDatabase openTable(Context context, String table) {
		SQLiteDatabase db = context.openOrCreateDatabase("mybus.db", Context.MODE_PRIVATE, null);
		db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (key TEXT PRIMARY KEY, data BLOB)");
		return db;
	}

	public static byte[] loadData(Context context, String table, String key) {
		SQLiteDatabase db = openTable(context, table);
		Cursor c = db.rawQuery("SELECT data FROM " + table + " WHERE key=?", new String[] { key });
		try {
			return c.moveToFirst() ? c.getBlob(0) : null;
		} finally {
			c.close();
			db.close();
		}
	}

	public static void saveData(Context context, String table, String key, byte[] data) {
		SQLiteDatabase db = openTable(context, table);
		ContentValues values = new ContentValues();
		values.put("key", key);
		values.put("data", data);
		db.replace(table, null, values);
		db.close();
	}

	/** A bitmap from a file, or from the web when fromNet; null when it can't be had. */
	public static Bitmap loadBitmap(String path, boolean fromNet) {
		try {
			if (!fromNet)
				return BitmapFactory.decodeFile(path);
			InputStream in = new URL(path).openStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	public static void saveBitmap(Bitmap bitmap, String path) {
		try {
			new File(path).getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(path);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The copy of url that an earlier download left in the cache folder. */
	public static Bitmap getCachedBitmap(String url) {
		Vector<String> parts = split(url, "/");
		return loadBitmap(Environment.getExternalStorageDirectory() + "/" + cacheDirName + "/" + parts.lastElement(), false);
	}
}
