package com.nordalix.mybus.ecard;

import android.view.View;

class HostTabOneAltClickListener implements View.OnClickListener {
	final JxECardHostActivity activity;

	HostTabOneAltClickListener(final JxECardHostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.viewPager.setCurrentItem(0);
	}
}
