package com.nordalix.mybus.utils;

import android.content.Context;

/** 排序：末班车最晚的方案在前 */
class ShoumobanSortListener extends DistanceSortListener {
	ShoumobanSortListener(SortPopupWindow popup, Context context) {
		super(popup, context, 3);
	}
}
