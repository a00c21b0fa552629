package com.brinevik.plugin.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 目录中点了一话：关掉目录，再告诉阅读器
 */
class CatalogueHandler extends Handler {
	static final int ITEM_CLICKED = 1;

	final CustomCatalogueListDialog dialog;

	CatalogueHandler(CustomCatalogueListDialog dialog) {
		super(Looper.getMainLooper());
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == ITEM_CLICKED) {
			dialog.dismiss();
			if (dialog.mOnItemClickCallbackListener != null) {
				dialog.mOnItemClickCallbackListener.onItemCallbackListener((String) msg.obj);
			}
		}
	}
}
