/*
 * Moves the host activity's ViewPager to page index 1 when the view this listener is set on is
 * clicked.
 */
package com.nordalix.mybus.ecard;

import android.view.View;

class HostTabTwoClickListener implements View.OnClickListener {
	final JxECardHostActivity activity;

	HostTabTwoClickListener(final JxECardHostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.viewPager.setCurrentItem(1);
	}
}
