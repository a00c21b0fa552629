package com.nordalix.mybus.mapsearch;

import android.location.Location;

import com.nordalix.mybus.defines.BaseActivity;

/**
 * The map screen, which the search pages open to pick a place. So far only the user's position,
 * the last known location that the nearest-station search has read.
 */
public class MapSearchActivity extends BaseActivity {
	public static Location myLocation;
	/** The map's reminder state; "-1" after the reminder distance has changed. */
	public static String alertState = "";
}
