package com.nordalix.mybus.utils;

/** A point in degrees. */
public class GeoPoint {
	public final double longitude;
	public final double latitude;

	GeoPoint(double longitude, double latitude) {
		this.longitude = longitude;
		this.latitude = latitude;
	}
}
