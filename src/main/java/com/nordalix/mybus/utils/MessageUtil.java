package com.nordalix.mybus.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 短暂提示。
 */
public class MessageUtil {
	public static void showMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
