package com.brinevik.plugin.view;

import android.view.View;

class ExitClickListener implements View.OnClickListener {

	final PluginConfirmToExitDialog dialog;

	ExitClickListener(PluginConfirmToExitDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (dialog.mListener != null) {
			dialog.mListener.onExitListener();
		}
	}
}
