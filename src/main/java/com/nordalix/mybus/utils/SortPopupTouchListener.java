/*
 * Dismisses the sort popup when a touch is released above its button panel.
 */
package com.nordalix.mybus.utils;

import android.view.MotionEvent;
import android.view.View;

import com.nordalix.mybus.R;

class SortPopupTouchListener implements View.OnTouchListener {
	final SortPopupWindow popup;

	SortPopupTouchListener(SortPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		View linearLayoutBtn = popup.contentView
				.findViewById(R.id.busproposal_paixu_popup_view);
		int top = linearLayoutBtn.getTop();
		// 如果点击了上方的半透明区域，popup消失
		if (event.getAction() == MotionEvent.ACTION_UP
				&& (int) event.getY() < top) {
			popup.dismiss();
		}
		// Returning true also claims ACTION_DOWN, which the view needs in order to receive the
		// later ACTION_UP.
		return true;
	}
}
