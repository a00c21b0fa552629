/*
 * Slides the tab cursor under the selected ViewPager page and refreshes the tab state, reading and
 * updating JxECardHostActivity's currentIndex, offset, cursor and animation.
 */
package com.nordalix.mybus.ecard;

import android.support.v4.view.ViewPager;
import android.view.animation.TranslateAnimation;

class HostPageChangeListener implements ViewPager.OnPageChangeListener {
	final JxECardHostActivity activity;

	HostPageChangeListener(final JxECardHostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(final int position) {
		// The animation starts at the old currentIndex, so currentIndex must be updated only after
		// it is built. For example, with offset 120, moving from page 0 to page 2 animates x from
		// 0 to 240.
		activity.animation = new TranslateAnimation(activity.currentIndex * activity.offset, position
				* activity.offset, 0, 0);// 表示让图片偏移道相应的位移
		activity.currentIndex = position;
		activity.animation.setDuration(100);
		// Fill-after holds the cursor at its end position, which is where the next animation
		// expects it to start.
		activity.animation.setFillAfter(true);
		activity.cursor.startAnimation(activity.animation);
		activity.updateTabState();
	}

	@Override
	public void onPageScrollStateChanged(final int state) {
	}
}
