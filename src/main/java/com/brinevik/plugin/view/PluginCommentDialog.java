/*
 * Lets the user enter and submit a comment on one opus. onCreate inflates the layout and attaches
 * a text watcher and the submit and cancel listeners. CommentSubmitTask shows a progress dialog
 * and posts the comment off the main thread. On success it passes the result's jfHint to the exit
 * dialog's listener, shows the server message and closes; on failure it shows a message and the
 * dialog stays open.
 */
package com.brinevik.plugin.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.melvenia.android.model.bean.cartoon.AddCommentResult;
import com.melvenia.android.model.biz.CartoonBiz;
import com.brinevik.android.R;
import com.brinevik.android.help.AsyncTask;
import com.brinevik.android.help.StringHelp;
import com.brinevik.android.utils.ProgressDialogHelp;
import com.brinevik.android.utils.ToastUtil;
import com.brinevik.framwork.ResponseBean;

/**
 * 插件评论对话框
 */
public class PluginCommentDialog extends Dialog {
	private int mChannelId;
	private String mOpusId;
	static final int COMMENT_LIMIT = 140;
	Activity mActivity;
	EditText mCommentEditText;
	private Button mSubmitButton;
	private Button mCancelButton;

	/**
	 * Uses the exit dialog's callback type; only its onCommentListener method is called here.
	 */
	private PluginConfirmToExitDialog.OnPluginExitDialogCallbackListener mListener;
	
	/**
	 * The activity is kept in a package-visible field; the channel and opus identify what the
	 * comment is posted to.
	 */
	public PluginCommentDialog(Activity activity, int channelId, String opusId) {
		super(activity, R.style.CustomDialog);
		mChannelId = channelId;
		mOpusId = opusId;
		mActivity = activity;
	}
	
	/**
	 * 退出对话框回调监听
	 * 
	 * @param listener
	 */
	public void setOnPluginExitDialogCallbackListener(PluginConfirmToExitDialog.OnPluginExitDialogCallbackListener listener) {
		mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_plugin_comment);
		findViews();
		setListener();
	}

	/**
	 * 找出相应的View
	 */
	private void findViews() {
		mCommentEditText = (EditText) this.findViewById(R.id.commentEditText);
		mSubmitButton = (Button) this.findViewById(R.id.submitButton);
		mCancelButton = (Button) this.findViewById(R.id.cancelButton);
	}
	
	/**
	 * 设置监听器
	 */
	private void setListener() {
		/**
		 * 评论编辑框文本监听器
		 */
		mCommentEditText.addTextChangedListener(new CommentTextWatcher(this));
		/**
		 * 提交按钮点击监听
		 */
		mSubmitButton.setOnClickListener(new CommentSubmitClickListener(this));

		mCancelButton.setOnClickListener(new CancelClickListener(this));
	}
	
	/**
	 * Holds the text to submit. It is created with the comment and must run on the main thread so
	 * that its pre and post steps can touch the UI.
	 */
	class CommentSubmitTask extends AsyncTask<Void, Void, ResponseBean<AddCommentResult>> {
		private String commentContent;
		
		public CommentSubmitTask(String commentContent) {		
			this.commentContent=commentContent;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			ProgressDialogHelp.showProgressDialogWithCustomString(getContext(), StringHelp.getResourcesString(R.string.dialog_comment_sumbmit_tip));
		}

		@Override
		protected ResponseBean<AddCommentResult> doInBackground(Void... params) {
			CartoonBiz model = new CartoonBiz();						
			
			// 提交评论结果、该接口要放在子线程中调用
			return model.addComment(String.valueOf(mChannelId), mOpusId, commentContent, 0);
		}

		@Override
		protected void onPostExecute(ResponseBean<AddCommentResult> commentResultBean) {
			super.onPostExecute(commentResultBean);
			// The progress dialog is closed before the result is checked, so it closes on every
			// outcome.
			ProgressDialogHelp.dismissProgressDialog();
			
			if (commentResultBean!=null) {
				if (commentResultBean.isSuccess()) {
					AddCommentResult result = commentResultBean.result;
					
					// The listener is optional; without it, success still shows the message and
					// closes the dialog.
					if (mListener != null) {
						// 回调至onCommentListener（提交评论成功回调方法）
						mListener.onCommentListener(result.jfHint);
					}
					// 提交评论成功后提示返回的信息
					ToastUtil.displayToast(commentResultBean.message);
					PluginCommentDialog.this.dismiss();
				} else {
					ToastUtil.displayToast(commentResultBean.message);
				}
			} else {
				// A null response gives no server message, so a fixed failure text is shown
				// instead.
				ToastUtil.displayToast("评论失败，请重试！");
			}
		}
	}	
}
