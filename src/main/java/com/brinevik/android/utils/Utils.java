package com.brinevik.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class Utils {
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** 一万以上以“万”为单位，保留一位小数 */
	public static String formatNumber(int number) {
		return number < 10000 ? String.valueOf(number) : String.format("%.1f万", number / 10000f);
	}

	public static boolean isInputMetodShow(Activity activity) {
		View focus = activity.getCurrentFocus();
		return focus != null && inputMethod(focus).isActive(focus);
	}

	public static void hideInputMethod(View view) {
		inputMethod(view).hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	private static InputMethodManager inputMethod(View view) {
		return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	}
}
