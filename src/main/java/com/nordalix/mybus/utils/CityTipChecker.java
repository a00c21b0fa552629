package com.nordalix.mybus.utils;

import com.nordalix.mybus.MainTabHostActivity;
import com.nordalix.mybus.R;

/**
 * “切换城市”的新标记：支持的城市比上次打开城市列表时多时为真。
 */
public class CityTipChecker {
	private static final String KNOWN_CITIES = "KnownCities";

	public static boolean hasNewCity() {
		return MainTabHostActivity.instance != null
				&& MainTabHostActivity.tipsConfig.getInt(KNOWN_CITIES, 0) < MainTabHostActivity.instance.getResources()
						.getStringArray(R.array.city_names).length;
	}

	public static void citiesSeen(int count) {
		if (MainTabHostActivity.tipsConfig != null)
			MainTabHostActivity.tipsConfig.edit().putInt(KNOWN_CITIES, count).commit();
	}
}
