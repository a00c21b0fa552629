/*
 * Asks the user to confirm a switch to online playback. It shows a tip and a cancel label supplied
 * by the caller, and keeps the WatchOpusInfo and PlayRequest so they can be returned through the
 * confirm callback. Outside touches do not close it. The back key notifies the cancel callback and
 * then dismisses the dialog.
 */
package com.brinevik.plugin.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.melvenia.business.plugin.PlayHelper;
import com.brinevik.android.R;
import com.brinevik.plugin.model.WatchOpusInfo;

/**
 * 插件离线转在线的提示对话框
 */
public class PluginOfflineToOnlineDialog extends Dialog {
	/**
	 * Package-visible, so the confirm listener can pass these back through onConfirmClickListener.
	 */
	WatchOpusInfo mWatchOpusInfo;
	PlayHelper.PlayRequest mRequest;
	private Button mCancelButton;
	private Button mConfirmButton;
	private TextView mOfflineToOnlineTipTextView;

	/**
	 * The empty defaults are always replaced by the constructor arguments.
	 */
	private String mTip = "";
	private String mCancelButtonName = "";

	OnOfflineToOnlineListener mListener;
	
	public PluginOfflineToOnlineDialog(Context context, WatchOpusInfo info, PlayHelper.PlayRequest request, String tip,
						String cancelName) {
		super(context, R.style.CustomDialog);
		mRequest = request;
		mWatchOpusInfo = info;
		mTip = tip;
		mCancelButtonName = cancelName;
	}

	/**
	 * 设置对话框内点击事件的回调接口
	 * @param listener
	 */
	public void setOnOfflineToOnlineListener(OnOfflineToOnlineListener listener) {
		mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_plugin_offline_2_online);
		findViews();
		// Must run after findViews, because it writes into the found views.
		initData();
		setListener();
		setCanceledOnTouchOutside(false);
	}

	private void initData() {
		mOfflineToOnlineTipTextView.setText(mTip);
		mCancelButton.setText(mCancelButtonName);
	}

	/**
	 * 找出view
	 */
	private void findViews() {
		mCancelButton = (Button) this.findViewById(R.id.cancelButton);
		mConfirmButton = (Button) this.findViewById(R.id.confirmButton);
		mOfflineToOnlineTipTextView = (TextView) this.findViewById(R.id.offlineToOnlineTipTextView);
	}

	/**
	 * 设置监听
	 */
	private void setListener() {
		mCancelButton.setOnClickListener(new OfflineToOnlineCancelClickListener(this));

		mConfirmButton.setOnClickListener(new ConfirmClickListener(this));
	}

	/**
	 * 回调接口
	 */
	public interface OnOfflineToOnlineListener {
		public void onCancelClickListener();

		public void onConfirmClickListener(PlayHelper.PlayRequest request, WatchOpusInfo info);
	}
	@Override
	public void onBackPressed() {
		if (mListener!=null) {
			mListener.onCancelClickListener();
		}
		this.dismiss();
	}
}
