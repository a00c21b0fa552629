/*
 * Row-level click listener that passes the clicked row's position to the activity's
 * onItemButtonClick.
 */
package com.nordalix.mybus.history;

import android.view.View;

 class ZhanPaiButtonClickListener implements
		android.view.View.OnClickListener {
	ZhanPaiButtonClickListener(
			com.nordalix.mybus.history.ZhanPaiCollectionActivity.Adapter adapter,
			com.nordalix.mybus.history.ZhanPaiCollectionActivity.Adapter.ViewHolder viewHolder,
			int i) {
		
		this.owner = adapter;
		holder = viewHolder;
		// The position is fixed at construction, so a row rebound to a different position needs a
		// new listener.
		position = i;
	}

	public void onClick(View view) {
		// Clicks on any view other than the holder's actionButton are ignored.
		if (view == holder.actionButton) {
			owner.activity.onItemButtonClick(position);
		}
	}
    final com.nordalix.mybus.history.ZhanPaiCollectionActivity.Adapter owner;
	private final com.nordalix.mybus.history.ZhanPaiCollectionActivity.Adapter.ViewHolder holder;
	private final int position;

}
