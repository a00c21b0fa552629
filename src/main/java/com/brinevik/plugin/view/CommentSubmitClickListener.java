package com.brinevik.plugin.view;

import android.view.View;

import com.brinevik.android.R;
import com.brinevik.android.utils.ToastUtil;

class CommentSubmitClickListener implements View.OnClickListener {

	final PluginCommentDialog dialog;

	CommentSubmitClickListener(PluginCommentDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String text = dialog.mCommentEditText.getText().toString().trim();
		if (text.length() == 0) {
			ToastUtil.displayToast(dialog.mActivity.getString(R.string.player_comment_empty));
			return;
		}
		dialog.new CommentSubmitTask(text).execute();
	}
}
