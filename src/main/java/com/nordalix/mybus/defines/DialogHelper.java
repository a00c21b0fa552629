package com.nordalix.mybus.defines;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 程序统一的对话框，由 DialogBuilder 组装。
 */
public class DialogHelper extends AlertDialog {

	/** A page inside the tab host has no window of its own: its dialogs belong to the host's. */
	public DialogHelper(Context context) {
		super(context instanceof Activity && ((Activity) context).getParent() != null ? ((Activity) context).getParent() : context);
	}

	public static class DialogBuilder {
		private final DialogHelper dialog;

		public DialogBuilder(Context context) {
			dialog = new DialogHelper(context);
		}

		public DialogBuilder setTitle(String title) {
			dialog.setTitle(title);
			return this;
		}

		public DialogBuilder setMessage(String message) {
			dialog.setMessage(message);
			return this;
		}

		public DialogBuilder setView(View view) {
			dialog.setView(view);
			return this;
		}

		public DialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			dialog.setButton(BUTTON_POSITIVE, text, listener);
			return this;
		}

		public DialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
			return setPositiveButton(dialog.getContext().getString(textId), listener);
		}

		public DialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			dialog.setButton(BUTTON_NEGATIVE, text, listener);
			return this;
		}

		public DialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
			return setNegativeButton(dialog.getContext().getString(textId), listener);
		}

		public DialogBuilder setCancelable(boolean cancelable) {
			dialog.setCancelable(cancelable);
			return this;
		}

		public DialogBuilder setCanceledOnTouchOutside(boolean cancel) {
			dialog.setCanceledOnTouchOutside(cancel);
			return this;
		}

		public DialogHelper create() {
			return dialog;
		}

		public DialogBuilder show() {
			dialog.show();
			return this;
		}

		public void dismiss() {
			dialog.dismiss();
		}
	}
}
