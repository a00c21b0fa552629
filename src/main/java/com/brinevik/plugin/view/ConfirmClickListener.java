package com.brinevik.plugin.view;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

	final PluginOfflineToOnlineDialog dialog;

	ConfirmClickListener(PluginOfflineToOnlineDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (dialog.mListener != null) {
			dialog.mListener.onConfirmClickListener(dialog.mRequest, dialog.mWatchOpusInfo);
		}
	}
}
