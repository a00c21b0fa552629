package com.nordalix.mybus.utils;

import android.content.Context;
import android.widget.CompoundButton;

import com.nordalix.mybus.HcResultActivity;

/**
 * The sort button for the shortest ride: once checked, the plans of the result page are listed
 * in its order and the popup closes. The other sort buttons' listeners are this one with their
 * own order.
 */
class DistanceSortListener implements CompoundButton.OnCheckedChangeListener {
	final SortPopupWindow popup;
	final Context context;
	private final int sortType;

	DistanceSortListener(SortPopupWindow popup, Context context) {
		this(popup, context, 0);
	}

	DistanceSortListener(SortPopupWindow popup, Context context, int sortType) {
		this.popup = popup;
		this.context = context;
		this.sortType = sortType;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (!isChecked)
			return;
		HcResultActivity.sortType = sortType;
		((HcResultActivity) context).showProposals();
		popup.dismiss();
	}
}
