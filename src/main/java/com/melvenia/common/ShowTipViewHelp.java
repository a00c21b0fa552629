package com.melvenia.common;

import android.text.TextUtils;

import com.brinevik.android.utils.ToastUtil;

/**
 * 操作结果的提示（如积分提示），没有内容时不显示
 */
public class ShowTipViewHelp {
	public static void showView(long duration, boolean isSuccess, String tip) {
		if (!TextUtils.isEmpty(tip)) {
			ToastUtil.displayToast(tip);
		}
	}
}
