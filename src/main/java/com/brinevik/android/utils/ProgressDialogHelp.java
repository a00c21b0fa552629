package com.brinevik.android.utils;

import android.app.ProgressDialog;
import android.content.Context;

import com.brinevik.android.R;

/**
 * 进度对话框，同时只显示一个
 */
public class ProgressDialogHelp {
	private static ProgressDialog sDialog;

	public static void showProgressDialog(Context context) {
		showProgressDialog(context, false);
	}

	public static void showProgressDialog(Context context, boolean cancelable) {
		show(context, context.getString(R.string.comic_loading), cancelable);
	}

	public static void showProgressDialogWithContext(Context context) {
		showProgressDialog(context, false);
	}

	public static void showProgressDialogWithCustomString(Context context, String message) {
		show(context, message, false);
	}

	public static void showDelProgressDialog(Context context) {
		show(context, context.getString(R.string.comic_deleting), false);
	}

	public static void dismissProgressDialog() {
		if (sDialog != null) {
			try {
				sDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			sDialog = null;
		}
	}

	private static void show(Context context, String message, boolean cancelable) {
		dismissProgressDialog();
		if (context == null) {
			return;
		}
		sDialog = new ProgressDialog(context);
		sDialog.setMessage(message);
		sDialog.setCancelable(cancelable);
		sDialog.show();
	}
}
