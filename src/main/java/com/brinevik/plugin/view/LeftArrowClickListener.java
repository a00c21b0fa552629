package com.brinevik.plugin.view;

import android.view.View;

class LeftArrowClickListener implements View.OnClickListener {

	final PluginConfirmToExitDialog dialog;

	LeftArrowClickListener(PluginConfirmToExitDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.mRecommendViewPager.setCurrentItem(dialog.mRecommendViewPager.getCurrentItem() - 1);
	}
}
