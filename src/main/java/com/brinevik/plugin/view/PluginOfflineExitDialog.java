/*
 * Confirmation dialog with a cancel button and an exit button. onCreate inflates the layout and
 * attaches click listeners that are each built with this dialog. The caller registers an exit
 * callback through setOnOfflineExitListener.
 */
package com.brinevik.plugin.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

import com.brinevik.android.R;

/**
 * 插件离线退出确认对话框
 */
public class PluginOfflineExitDialog extends Dialog {
	private Button mCancelButton;

	private Button mExitButton;
	
	/**
	 * Package-visible and null until setOnOfflineExitListener is called.
	 */
	OnOfflineExitListener mListener;

	public PluginOfflineExitDialog(Context context) {
		super(context, R.style.CustomDialog);
	}
	
	/**
	 * 设置对话框退出按钮被点击后的回调监听
	 * @param listener
	 */
	public void setOnOfflineExitListener(OnOfflineExitListener listener) {
		mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_plugin_offline_exit);
		findViews();
		setListener();
	}

	/**
	 * 找出相应的View
	 */
	private void findViews() {
		mCancelButton = (Button) this.findViewById(R.id.cancelButton);
		mExitButton = (Button) this.findViewById(R.id.exitButton);
	}

	/**
	 * Each listener gets this dialog, so it can reach mListener and dismiss the dialog.
	 */
	private void setListener() {
		mCancelButton.setOnClickListener(new CancelClickListener(this));

		mExitButton.setOnClickListener(new OfflineExitClickListener(this));
	}
	
	/**
	 * 设置对话框退出按钮被点击后的回调接口
	 */
	public interface OnOfflineExitListener {
		/**
		 * 退出按钮被点击后的回调监听
		 */
		public void onExitClickListener();
	}
}
