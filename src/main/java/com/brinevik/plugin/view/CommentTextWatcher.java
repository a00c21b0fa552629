package com.brinevik.plugin.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.brinevik.android.R;
import com.brinevik.android.utils.ToastUtil;

class CommentTextWatcher implements TextWatcher {

	final PluginCommentDialog dialog;

	CommentTextWatcher(PluginCommentDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > PluginCommentDialog.COMMENT_LIMIT) {
			s.delete(PluginCommentDialog.COMMENT_LIMIT, s.length());
			ToastUtil.displayToast(dialog.mActivity.getString(R.string.player_comment_limit,
					PluginCommentDialog.COMMENT_LIMIT));
		}
	}
}
