package com.nordalix.mybus.ecard;

import android.view.View;

class HostTabThreeAltClickListener implements View.OnClickListener {
	final JxECardHostActivity activity;

	HostTabThreeAltClickListener(final JxECardHostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.viewPager.setCurrentItem(2);
	}
}
