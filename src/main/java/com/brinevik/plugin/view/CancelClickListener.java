package com.brinevik.plugin.view;

import android.app.Dialog;
import android.view.View;

/**
 * 对话框的取消按钮：关掉对话框
 */
class CancelClickListener implements View.OnClickListener {

	final Dialog dialog;

	CancelClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
