/*
 * Moves the host activity's ViewPager to page index 0 when the view this listener is set on is
 * clicked.
 */
package com.nordalix.mybus.ecard;

import android.view.View;

class HostTabOneClickListener implements View.OnClickListener {
	final JxECardHostActivity activity;

	HostTabOneClickListener(final JxECardHostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.viewPager.setCurrentItem(0);
	}
}
