package com.nordalix.mybus.utils;

/**
 * “切换城市”的新标记：有新开通的城市时为真。
 */
public class CityTipChecker {
	public static boolean newCity = false;

	public static boolean hasNewCity() {
		return newCity;
	}
}
