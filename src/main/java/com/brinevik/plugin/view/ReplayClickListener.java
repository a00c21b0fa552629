package com.brinevik.plugin.view;

import android.view.View;

class ReplayClickListener implements View.OnClickListener {

	final PluginConfirmToExitDialog dialog;

	ReplayClickListener(PluginConfirmToExitDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (dialog.mListener != null) {
			dialog.mListener.onReplayListener();
		}
	}
}
