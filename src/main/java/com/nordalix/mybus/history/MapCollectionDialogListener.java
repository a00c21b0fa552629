/*
 * Dialog button handler that removes every stored map collection through
 * HistoryStore.clearCollection.
 */
package com.nordalix.mybus.history;

import android.content.DialogInterface;

class MapCollectionDialogListener implements android.content.DialogInterface.OnClickListener {

	MapCollectionDialogListener(MapCollectionSelectorActivity mapCollectionSelectorActivity) {
		this.activity = mapCollectionSelectorActivity;
		
	}

	public void onClick(DialogInterface dialog, int which) {
		HistoryStore.clearCollection(this.activity);
	    // Refresh follows the clear so the list shows the now empty storage.
	    this.activity.refreshList(activity.listView);
		
	}

	final MapCollectionSelectorActivity activity;
}
