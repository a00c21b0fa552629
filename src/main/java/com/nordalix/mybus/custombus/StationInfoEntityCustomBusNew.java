package com.nordalix.mybus.custombus;

/**
 * 班次的一个站点：站名、到站时间、站序及位置
 */
public class StationInfoEntityCustomBusNew {
	private String stationName;
	private String arriveTm;
	private String stationNum;
	private double latitude;
	private double longitude;

	public String getStationName() {
		return stationName;
	}

	public String getArriveTm() {
		return arriveTm;
	}

	public String getStationNum() {
		return stationNum;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
