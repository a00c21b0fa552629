package com.brinevik.android.help;

import android.content.Context;

import com.brinevik.android.sdk.HdmManager;

import java.lang.ref.WeakReference;

/**
 * 当前页面
 */
public class PageLogUtil {
	/** 当前页面的弱引用，没有页面时为 null */
	public static WeakReference<Context> getContextReference() {
		Context context = HdmManager.getCurrentActivityContext();
		return context == null ? null : new WeakReference<Context>(context);
	}
}
