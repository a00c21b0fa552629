package com.melvenia.app.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.melvenia.android.view.CustomDialog;

/**
 * 显示在屏幕底部的确认对话框
 */
public class BaseBtmDialog extends CustomDialog {
	public BaseBtmDialog(Context context) {
		super(context);
		getWindow().setGravity(Gravity.BOTTOM);
	}

	public void setPositiveButton(int textId, View.OnClickListener listener) {
		setPositiveButton(textId, click(listener));
	}

	public void setNegativeButton(int textId, View.OnClickListener listener) {
		setNegativeButton(textId, click(listener));
	}

	public boolean isChecked() {
		return getChecked();
	}
}
