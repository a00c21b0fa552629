package com.brinevik.plugin.view;

import android.view.View;

class ShareClickListener implements View.OnClickListener {

	final PluginConfirmToExitDialog dialog;

	ShareClickListener(PluginConfirmToExitDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (dialog.mListener != null) {
			dialog.mListener.onShareListener();
		}
	}
}
