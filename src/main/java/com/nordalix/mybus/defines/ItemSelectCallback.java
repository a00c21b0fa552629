package com.nordalix.mybus.defines;

import com.nordalix.mybus.history.HistoryItem;

/**
 * 历史记录列表中点选一项后回调。
 */
public interface ItemSelectCallback {
	void onHistoryItemSelected(HistoryItem item);
}
