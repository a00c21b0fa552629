/*
 * Moves the host activity's ViewPager to page index 2 when the view this listener is set on is
 * clicked.
 */
package com.nordalix.mybus.ecard;

import android.view.View;

class HostTabThreeClickListener implements View.OnClickListener {
	final JxECardHostActivity activity;

	HostTabThreeClickListener(final JxECardHostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.viewPager.setCurrentItem(2);
	}
}
