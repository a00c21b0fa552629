package com.nordalix.mybus.utils;

import android.content.Context;

/** 排序：步行最少的方案在前 */
class WalkSortListener extends DistanceSortListener {
	WalkSortListener(SortPopupWindow popup, Context context) {
		super(popup, context, 2);
	}
}
