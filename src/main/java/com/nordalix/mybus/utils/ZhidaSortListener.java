package com.nordalix.mybus.utils;

import android.content.Context;

/** 排序：直达的方案在前 */
class ZhidaSortListener extends DistanceSortListener {
	ZhidaSortListener(SortPopupWindow popup, Context context) {
		super(popup, context, 1);
	}
}
