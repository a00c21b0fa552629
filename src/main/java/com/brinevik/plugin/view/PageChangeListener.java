package com.brinevik.plugin.view;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

	final PluginConfirmToExitDialog dialog;

	PageChangeListener(PluginConfirmToExitDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// 两侧露出的页画在 ViewPager 之外，要重画外层
		dialog.mViewPagerLayout.invalidate();
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
