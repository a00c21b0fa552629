package com.brinevik.plugin.view;

import android.view.View;

class CommentClickListener implements View.OnClickListener {

	final PluginConfirmToExitDialog dialog;

	CommentClickListener(PluginConfirmToExitDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		PluginCommentDialog comment = new PluginCommentDialog(dialog.mActivity, dialog.mChannelId, dialog.mOpusId);
		comment.setOnPluginExitDialogCallbackListener(dialog.mListener);
		comment.show();
	}
}
