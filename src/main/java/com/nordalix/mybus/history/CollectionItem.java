package com.nordalix.mybus.history;

/** A place kept in the map favourites; it is saved like a history entry. */
public class CollectionItem extends HistoryItem {
}
