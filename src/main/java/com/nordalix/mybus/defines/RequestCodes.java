package com.nordalix.mybus.defines;

/**
 * startActivityForResult 的请求码；各组从基数起依次加一使用。
 */
public class RequestCodes {
	public static final int stationRequestCode = 100;
	public static final int poiSearchBase = 200;
	public static final int RINGTONE = 300;
}
