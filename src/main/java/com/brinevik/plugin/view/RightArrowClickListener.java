package com.brinevik.plugin.view;

import android.view.View;

class RightArrowClickListener implements View.OnClickListener {

	final PluginConfirmToExitDialog dialog;

	RightArrowClickListener(PluginConfirmToExitDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.mRecommendViewPager.setCurrentItem(dialog.mRecommendViewPager.getCurrentItem() + 1);
	}
}
