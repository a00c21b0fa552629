package com.nordalix.mybus.custombus;

import android.view.ViewTreeObserver;

class XListViewHeaderHeightListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener {
	final XListView listView;

	XListViewHeaderHeightListener(XListView xlistview) {
		listView = xlistview;
	}

	/**
	 * Reads the header height after the first layout, then unregisters so it is measured once.
	 */
	public void onGlobalLayout() {
		listView.mHeaderViewHeight = listView.mHeaderViewContent.getHeight();
		ViewTreeObserver viewtreeobserver = listView.getViewTreeObserver();
		viewtreeobserver.removeGlobalOnLayoutListener(this);
	}
}
