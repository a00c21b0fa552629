package com.nordalix.mybus.history;

import com.nordalix.mybus.defines.BaseActivity;

import java.util.Vector;

/**
 * The stop-board favourites. So far only the favourites that the line search checks a new one
 * against: each with its line label as name, its direction and its stop as extra.
 */
public class ZhanPaiCollectionActivity extends BaseActivity {
	public static Vector<HistoryItem> collections = new Vector<HistoryItem>();
}
