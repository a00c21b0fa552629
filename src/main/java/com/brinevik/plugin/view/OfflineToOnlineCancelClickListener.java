package com.brinevik.plugin.view;

import android.view.View;

class OfflineToOnlineCancelClickListener implements View.OnClickListener {

	final PluginOfflineToOnlineDialog dialog;

	OfflineToOnlineCancelClickListener(PluginOfflineToOnlineDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (dialog.mListener != null) {
			dialog.mListener.onCancelClickListener();
		}
	}
}
