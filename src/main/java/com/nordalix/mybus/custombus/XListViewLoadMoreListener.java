/*
 * Starts loading more items in the XListView whenever the bound view is clicked.
 */
package com.nordalix.mybus.custombus;

import android.view.View;

class XListViewLoadMoreListener implements android.view.View.OnClickListener {
	final XListView listView;

	XListViewLoadMoreListener(XListView xListView) {
		listView = xListView;
	}

	public void onClick(View view) {
		listView.startLoadMore();
	}
}
