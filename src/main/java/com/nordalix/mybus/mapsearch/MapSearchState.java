package com.nordalix.mybus.mapsearch;

/**
 * The two places of the point-to-point query: each a name, kept only once the place has a
 * position, and its position (X longitude, Y latitude); and which page asked for a place search.
 */
public class MapSearchState {
	public static String primaryName = "";
	public static String primaryX = "";
	public static String primaryY = "";
	public static String secondaryName = "";
	public static String secondaryX = "";
	public static String secondaryY = "";
	public static int searchSource = 0;
}
