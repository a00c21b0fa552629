package com.brinevik.android.utils;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 提示：可在任意线程调用
 */
public class ToastUtil {
	private static Application sContext;
	private static final Handler sHandler = new Handler(Looper.getMainLooper());

	public static void init(Application application) {
		sContext = application;
	}

	public static void displayToast(int resId) {
		displayToast(sContext.getString(resId));
	}

	public static void displayToast(final String text) {
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(sContext, text, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
