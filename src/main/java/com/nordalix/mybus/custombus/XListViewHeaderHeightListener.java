/*
 * Copies the header content's height into mHeaderViewHeight after a layout pass, then unregisters
 * itself so the height is captured only once.
 */
package com.nordalix.mybus.custombus;

class XListViewHeaderHeightListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener {
	final XListView listView;

	XListViewHeaderHeightListener(XListView xListView) {
		listView = xListView;
	}

	public void onGlobalLayout() {
		listView.mHeaderViewHeight = listView.mHeaderViewContent.getHeight();
		listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
