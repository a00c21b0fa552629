package com.brinevik.plugin.view;

import com.brinevik.pluginInterface.OpusEntity;

class PagerItemClickListener implements PluginRecommendListPagerAdapter.OnPagerAdapterItemClickListener {

	final PluginConfirmToExitDialog dialog;

	PagerItemClickListener(PluginConfirmToExitDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onPagerAdapterItemClick(OpusEntity opus) {
		dialog.dismiss();
		if (dialog.mListener != null) {
			dialog.mListener.onRecommendClickListener(opus);
		}
	}
}
