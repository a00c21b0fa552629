package com.nordalix.mybus.history;

/** A place kept in the map favourites, saved like a history entry: its position is the detail (latitude) and the info (longitude). */
public class CollectionItem extends HistoryItem {

	public CollectionItem() {
	}

	public CollectionItem(String name, String lat, String lng) {
		setName(name);
		setEndStation(lat);
		setDirection(lng);
	}

	public String getLat() {
		return getDetail();
	}

	public String getLng() {
		return getInfo();
	}
}
