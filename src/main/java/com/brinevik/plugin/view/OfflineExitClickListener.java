package com.brinevik.plugin.view;

import android.view.View;

class OfflineExitClickListener implements View.OnClickListener {

	final PluginOfflineExitDialog dialog;

	OfflineExitClickListener(PluginOfflineExitDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (dialog.mListener != null) {
			dialog.mListener.onExitClickListener();
		}
	}
}
