package com.nordalix.mybus.mapsearch;

/** 周边: the places near the device's location; a tap shows the lines there. */
public class NearByActivity extends MapSearchActivity {
}
