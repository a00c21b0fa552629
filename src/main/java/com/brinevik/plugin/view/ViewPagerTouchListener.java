package com.brinevik.plugin.view;

import android.view.MotionEvent;
import android.view.View;

class ViewPagerTouchListener implements View.OnTouchListener {

	final PluginConfirmToExitDialog dialog;

	ViewPagerTouchListener(PluginConfirmToExitDialog dialog) {
		this.dialog = dialog;
	}

	/** 推荐区两侧露出的页也能拖动 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return dialog.mRecommendViewPager.dispatchTouchEvent(event);
	}
}
