/*
 * Confirms leaving the player and offers comment, replay, cancel and exit actions, plus a paged
 * row of recommended works. onCreate finds the views, attaches listeners, sets the exit tip and
 * fills the pager with nine blank entries. It then starts RecommendFetchTask, which swaps in up to
 * nine random works from the server when the request succeeds. The listener classes receive this
 * dialog and share its package-visible fields, such as the listener, the pager and the opus and
 * channel ids.
 */
package com.brinevik.plugin.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenia.android.base.bean.BaseListBean;
import com.melvenia.android.model.biz.PluginBiz;
import com.brinevik.android.R;
import com.brinevik.android.help.AsyncTask;
import com.brinevik.android.utils.DensityUtil;
import com.brinevik.framwork.ResponseBean;
import com.brinevik.pluginInterface.OpusEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 插件确定退出对话框
 */
public class PluginConfirmToExitDialog extends Dialog {

	// 推荐 给用户推荐书籍数量
	private static final int RECOMMED_OPUS_NUMBER = 9;
	/**
	 * Package-visible state, readable by the listener classes that are built with this dialog.
	 */
	int mChannelId;
	Activity mActivity;
	private String mExitTip;
	String mOpusId;
	private TextView mExitTipTextView;
	private ImageView mLeftArrowButton;
	private ImageView mRightArrowButton;
	private TextView mCommentButton;
	private TextView mShareButton;
	private TextView mReplayButton;
	private Button mCancelButton;
	private Button mExitButton;
	LinearLayout mViewPagerLayout;
	ViewPager mRecommendViewPager;

	private PluginRecommendListPagerAdapter mPagerAdapter;

	OnPluginExitDialogCallbackListener mListener;
	/**
	 * Created when the field is declared, so it already exists when initViewPager hands it to the
	 * adapter.
	 */
	private PluginRecommendListPagerAdapter.OnPagerAdapterItemClickListener mOnPagerAdapterItemClickListener = new PagerItemClickListener(this);

	public PluginConfirmToExitDialog(Activity activity, int channelId, String opusId, String exitTip) {
		super(activity, R.style.CustomDialog);
		mActivity = activity;
		mExitTip = exitTip;
		mChannelId = channelId;
		mOpusId = opusId;		
	}
	
	/**
	 * 退出对话框回调监听
	 * 
	 * @param listener
	 */
	public void setOnPluginExitDialogCallbackListener(OnPluginExitDialogCallbackListener listener) {
		mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_plugin_confirm_to_exit);
		initViews();
		setListener();
		// The order matters: initData uses the views found in initViews.
		initData();
	}

	/**
	 * 初始化view
	 */
	private void initViews() {
		mExitTipTextView = (TextView) this.findViewById(R.id.exitTipTextView);
		mLeftArrowButton = (ImageView) this.findViewById(R.id.leftArrowButton);
		mRightArrowButton = (ImageView) this.findViewById(R.id.rightArrowButton);
		mViewPagerLayout = (LinearLayout) this.findViewById(R.id.viewPagerLayout);
		mRecommendViewPager = (ViewPager) this.findViewById(R.id.recommendViewPager);
		mShareButton = (TextView) this.findViewById(R.id.shareButton);
		// 隐藏分享按钮
		mShareButton.setVisibility(View.GONE);
		mCommentButton = (TextView) this.findViewById(R.id.commentButton);
		mReplayButton = (TextView) this.findViewById(R.id.replayButton);
		mCancelButton = (Button) this.findViewById(R.id.cancelButton);
		mExitButton = (Button) this.findViewById(R.id.exitButton);
	}

	/**
	 * 设置监听
	 */
	private void setListener() {
		mLeftArrowButton.setOnClickListener(new LeftArrowClickListener(this));

		mRightArrowButton.setOnClickListener(new RightArrowClickListener(this));
		/**
		 * 分享按钮
		 */
		mShareButton.setOnClickListener(new ShareClickListener(this));
		/**
		 * 评论按钮
		 */
		mCommentButton.setOnClickListener(new CommentClickListener(this));
		/**
		 * 重播按钮
		 */
		mReplayButton.setOnClickListener(new ReplayClickListener(this));
		/**
		 * 取消按钮
		 */
		mCancelButton.setOnClickListener(new CancelClickListener(this));
		/**
		 * 退出按钮
		 */
		mExitButton.setOnClickListener(new ExitClickListener(this));

		mViewPagerLayout.setOnTouchListener(new ViewPagerTouchListener(this));

		mRecommendViewPager.setOnPageChangeListener(new PageChangeListener(this));
	}

	/**
	 * 绑定初始化数据
	 */
	private void initData() {
		// 设置退出提示文字
		mExitTipTextView.setText(mExitTip);
		// 界面信息初始化
		initViewPager();

		RecommendFetchTask task=new RecommendFetchTask();
		task.execute();
	}

	/**
	 * 初始化推荐列表
	 */
	private void initViewPager() {

		// 设置缓存页数
		mRecommendViewPager.setOffscreenPageLimit(6);
		// 设置页面间距
		mRecommendViewPager.setPageMargin(DensityUtil.dip2px(mActivity, 28));
		// The adapter starts with blank placeholder entries so the pager has pages before the
		// fetch returns; the pager is also told to keep six pages each side alive and to space
		// them 28dp apart.
		mPagerAdapter = new PluginRecommendListPagerAdapter(mActivity);
		// 添加默认初始化的OpusEntity
		List<OpusEntity> opusList=initDefaultOpusEntityList();
		mPagerAdapter.setList(opusList);
		// 条目被点击后的回调监听
		mPagerAdapter.setOnPagerAdapterItemClickListener(mOnPagerAdapterItemClickListener);
		// The starting item can only be set after the adapter is attached.
		mRecommendViewPager.setAdapter(mPagerAdapter);
		// 设置初始item
		mRecommendViewPager.setCurrentItem(800000);
	}

	/**
	 * 添加默认条目数
	 * @return
	 */
	private List<OpusEntity> initDefaultOpusEntityList() {
		// Builds RECOMMED_OPUS_NUMBER empty entries, which is nine.
		List<OpusEntity> opusEntityList=new ArrayList<OpusEntity>();
		for (int i = 0; i < RECOMMED_OPUS_NUMBER; i++) {
			opusEntityList.add(new OpusEntity());
		}
		
		return opusEntityList;
	}
	
	/**
	 * 退出插件后推荐接口的回调监听
	 */
	public interface OnPluginExitDialogCallbackListener {
		/**
		 * Receives the hint returned after a successful comment.
		 */
		public void onCommentListener(String hint);
		
		public void onExitListener();

		public void onReplayListener();

		public void onShareListener();

		public void onRecommendClickListener(OpusEntity o);
	}

	/**
	 * Asks for RECOMMED_OPUS_NUMBER random works for the channel. It returns null on a null or
	 * failed response, and in that case the placeholders stay.
	 */
	private class RecommendFetchTask extends AsyncTask<Void, Void, List<OpusEntity>> {

		@Override
		protected List<OpusEntity> doInBackground(Void... params) {
			PluginBiz model = new PluginBiz();
			// 得到后台服务器的出来的数据
			ResponseBean<BaseListBean<OpusEntity>> res = model.getRandomOpusInfoList2(String.valueOf(mChannelId),RECOMMED_OPUS_NUMBER);

			if (res != null && res.isSuccess()) {
				BaseListBean<OpusEntity> responseBean = res.result;
				return responseBean.list;
			}

			return null;
		}

		@Override
		protected void onPostExecute(List<OpusEntity> list) {
			super.onPostExecute(list);

			if (list != null) {
				// 设置数据
				mPagerAdapter.setList(list);
				// After the real list replaces the placeholders, the current item moves back by
				// two, for example from 800000 to 799998.
				mPagerAdapter.notifyDataSetChanged();

				// 当前页前移两项
				mRecommendViewPager.setCurrentItem(mRecommendViewPager.getCurrentItem() - 2);
			}
		}
	}
}
