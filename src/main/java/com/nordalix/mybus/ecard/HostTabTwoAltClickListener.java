package com.nordalix.mybus.ecard;

import android.view.View;

class HostTabTwoAltClickListener implements View.OnClickListener {
	final JxECardHostActivity activity;

	HostTabTwoAltClickListener(final JxECardHostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.viewPager.setCurrentItem(1);
	}
}
