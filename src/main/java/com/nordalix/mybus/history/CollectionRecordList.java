package com.nordalix.mybus.history;

/** The map favourites, newest first. */
public class CollectionRecordList extends HistoryRecordList {

	HistoryItem newItem() {
		return new CollectionItem();
	}

	public static CollectionRecordList fromBytes(byte[] data) {
		return fromBytes(new CollectionRecordList(), data);
	}
}
