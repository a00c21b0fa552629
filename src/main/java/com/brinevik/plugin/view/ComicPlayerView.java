package com.brinevik.plugin.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.cartoon.view.CartoonRollView;
import com.android.zkyc.config.CartoonConfig;
import com.android.zkyc.listener.CartoonListener;
import com.android.zkyc.log.DebugLog;
import com.android.zkyc.util.CartoonManager;
import com.brinevik.android.R;
import com.brinevik.android.help.ShareHelp;
import com.brinevik.android.utils.ToastUtil;
import com.brinevik.framwork.BaseView;
import com.brinevik.framwork.ICallBack;
import com.brinevik.framwork.ResponseBean;
import com.brinevik.plugin.model.WatchOpusInfo;
import com.brinevik.pluginInterface.OpusEntity;
import com.melvenia.android.model.bean.cartoon.CartoonDetailInfoWithDirc;
import com.melvenia.android.proxy.log.ViewActionParam;
import com.melvenia.business.plugin.PlayHelper;

/**
 * 漫画阅读器：PlayHelper 取一话的地址（并鉴权），CartoonRollView 画出各页。点屏幕中间出菜单（目录、书签、收藏、详情），
 * 拉过最后一页到下一话，返回键出退出对话框
 */
public class ComicPlayerView extends BaseView implements View.OnClickListener, PlayHelper.PlayCallback,
		CartoonListener, CustomCatalogueListDialog.OnItemClickCallbackListener,
		PluginConfirmToExitDialog.OnPluginExitDialogCallbackListener, PluginOfflineExitDialog.OnOfflineExitListener,
		PluginOfflineToOnlineDialog.OnOfflineToOnlineListener {
	/** 收费的一话没有买时能看的页数 */
	static final int PREVIEW_PAGES = 2;
	private final Activity mActivity;
	private final int mChannelId;
	private final String mOpusId;
	private String mContentId;
	private final int mQuality;
	private PlayHelper.PlayRequest mRequest;
	private WatchOpusInfo mInfo;
	private boolean mIsFavor;
	private int mMissingPage = -1;
	private GestureDetector mGestureDetector;
	private CartoonRollView mRollView;
	private FrameLayout mRollLayout;
	private View mMenuView;
	private TextView mTitleView;
	private TextView mPageView;
	private TextView mFavorView;
	private CustomCatalogueListDialog mCatalogueDialog;

	public ComicPlayerView(Context context, ICallBack callBack, Activity activity, Bundle bundle) {
		super(context, callBack);
		mActivity = activity;
		mChannelId = bundle.getInt("channelId");
		mOpusId = bundle.getString("opusId");
		mContentId = bundle.getString("contentId");
		mQuality = bundle.getInt("quality", 1);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.comic_player;
	}

	@Override
	protected void findViews() {
		mRollLayout = (FrameLayout) findViewById(R.id.player_roll_layout);
		mMenuView = findViewById(R.id.player_menu);
		mTitleView = (TextView) findViewById(R.id.player_title);
		mPageView = (TextView) findViewById(R.id.player_page);
		mFavorView = (TextView) findViewById(R.id.player_favor);
	}

	@Override
	protected void setListensers() {
		for (int id : new int[] { R.id.player_back, R.id.player_catalogue, R.id.player_bookmark, R.id.player_favor,
				R.id.player_detail }) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	protected View.OnClickListener getReloadListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				play(mContentId);
			}
		};
	}

	public void handleAfterBaseCreate() {
		mGestureDetector = new GestureDetector(mContext, new RollGestureListener());
		PlayHelper.getInstance().setPlayer(mActivity, this);
		setState(1);
		play(mContentId);
	}

	private void play(String contentId) {
		PlayHelper.getInstance().startPlay(mChannelId, mOpusId, contentId, mQuality, true);
	}

	public boolean handleTouchScreen(MotionEvent event) {
		if (mRollView == null) {
			return false;
		}
		mGestureDetector.onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_UP) {
			mRollView.snapBack();
		}
		return true;
	}

	public void handleDestroy() {
		CartoonConfig.limitPages = false;
		DebugLog.offline = false;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		if (event.getAction() == KeyEvent.ACTION_UP) {
			showExitDialog(getResources().getString(R.string.player_exit_tip));
		}
		return true;
	}

	private void showExitDialog(String tip) {
		if (DebugLog.offline) {
			PluginOfflineExitDialog dialog = new PluginOfflineExitDialog(mContext);
			dialog.setOnOfflineExitListener(this);
			dialog.show();
		} else {
			PluginConfirmToExitDialog dialog = new PluginConfirmToExitDialog(mActivity, mChannelId, mOpusId, tip);
			dialog.setOnPluginExitDialogCallbackListener(this);
			dialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		mMenuView.setVisibility(View.GONE);
		if (id == R.id.player_back) {
			showExitDialog(getResources().getString(R.string.player_exit_tip));
		} else if (id == R.id.player_catalogue) {
			if (mCatalogueDialog == null) {
				mCatalogueDialog = new CustomCatalogueListDialog(mContext, mChannelId, mOpusId, mContentId);
				mCatalogueDialog.setOnItemClickCallbackListener(this);
			}
			mCatalogueDialog.show(mContentId);
		} else if (id == R.id.player_bookmark) {
			iCallBack.viewAction(101, ViewActionParam.getInstance(new String[] { String.valueOf(mChannelId), mOpusId,
					mContentId, String.valueOf(mChannelId), String.valueOf(mRollView == null ? 0 : mRollView.currentPage) }, true));
		} else if (id == R.id.player_favor) {
			iCallBack.viewAction(102, ViewActionParam.getInstance(new String[] { String.valueOf(mChannelId), mOpusId,
					mIsFavor ? "1" : "0" }, true));
		} else if (id == R.id.player_detail) {
			iCallBack.viewAction(108, new String[] { String.valueOf(mChannelId), mOpusId, mInfo.opusName });
		}
	}

	@Override
	public void response(int id, ResponseBean<?> responseBean) {
		if (id == 110 && responseBean.isSuccessForResult()) {
			setFavor(((CartoonDetailInfoWithDirc) responseBean.result).baseInfo.isFavor());
		} else if (id == 101 || id == 102) {
			if (id == 102 && responseBean.isSuccess()) {
				setFavor(!mIsFavor);
			}
			if (!TextUtils.isEmpty(responseBean.message)) {
				ToastUtil.displayToast(responseBean.message);
			}
		}
	}

	private void setFavor(boolean isFavor) {
		mIsFavor = isFavor;
		mFavorView.setText(isFavor ? R.string.player_favored : R.string.player_favor);
	}

	// PlayHelper.PlayCallback

	@Override
	public void onPlay(PlayHelper.PlayRequest request, WatchOpusInfo contentInfo) {
		if (mInfo != null && !mInfo.isOnline && contentInfo.isOnline) {
			PluginOfflineToOnlineDialog dialog = new PluginOfflineToOnlineDialog(mContext, contentInfo, request,
					getResources().getString(R.string.player_to_online), getResources().getString(R.string.dialog_btn_cancel));
			dialog.setOnOfflineToOnlineListener(this);
			dialog.show();
			return;
		}
		show(request, contentInfo);
	}

	private void show(PlayHelper.PlayRequest request, WatchOpusInfo info) {
		mRequest = request;
		mInfo = info;
		mContentId = info.contentId;
		mMissingPage = -1;
		setIsInitEnd(false);
		setState(1);
		DebugLog.offline = !info.isOnline;
		CartoonConfig.limitPages = info.pluginType == 1;
		mTitleView.setText(info.opusName + " " + info.contentName);
		CartoonManager.getInstance().open(info.url, startPage(), this);
		if (info.isOnline) {
			String ch = String.valueOf(mChannelId);
			iCallBack.viewAction(109, new String[] { ch, mOpusId, mContentId, String.valueOf(info.headTime),
					String.valueOf(info.tailTime), String.valueOf(info.indexId), String.valueOf(info.pluginType) });
			iCallBack.viewAction(110, new String[] { ch, mOpusId });
		}
	}

	/** 观看历史或书签中的页 */
	private int startPage() {
		try {
			return Math.max(0, Integer.parseInt(mInfo.current));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@Override
	public void onAuthSuccess(PlayHelper.PlayRequest request, WatchOpusInfo contentInfo) {
		CartoonConfig.limitPages = false;
		if (mRollView != null) {
			mRollView.startDrawing();
		}
	}

	@Override
	public void onError(PlayHelper.PlayRequest request, PlayHelper.PlayCallback.Error error, String message) {
		if (!TextUtils.isEmpty(message)) {
			ToastUtil.displayToast(message);
		}
		setStateError();
	}

	@Override
	public void onReachBeginOrEnd(PlayHelper.PlayRequest request) {
		if (request.isPlayNext()) {
			showExitDialog(getResources().getString(R.string.player_last_content));
		} else {
			ToastUtil.displayToast(R.string.player_first_content);
		}
	}

	// CartoonListener

	@Override
	public void onAnalySuccess() {
		int count = CartoonManager.getInstance().data.count;
		if (count == 0) {
			onAnalyFail();
			return;
		}
		int page = Math.min(startPage(), count - 1);
		if (mRollView == null) {
			mRollView = new CartoonRollView(mContext);
			mRollView.setListener(this);
			mRollLayout.addView(mRollView, 0, new FrameLayout.LayoutParams(-1, -1));
		}
		if (CartoonConfig.limitPages) {
			mRollView.setPageRange(page, PREVIEW_PAGES, count);
		}
		mRollView.initRollPaper(page);
		onPageChange(page);
		setStateCompleted();
		setIsInitEnd(true);
	}

	@Override
	public void onAnalyFail() {
		setStateError();
	}

	@Override
	public void onPageLoaded(int index) {
		if (mRollView != null) {
			mRollView.startDrawing();
		}
	}

	@Override
	public void onPageChange(int index) {
		mPageView.setText((index + 1) + "/" + CartoonManager.getInstance().data.count);
	}

	@Override
	public void onReachEdge(boolean bottom) {
		if (mInfo == null) {
			return;
		}
		if (bottom && CartoonConfig.limitPages) {
			// 试看完了，再问要不要买
			PlayHelper.getInstance().startAuth(mRequest, mInfo);
		} else if (bottom) {
			PlayHelper.getInstance().startPlayNext(mChannelId, mOpusId, mContentId, true);
		} else {
			PlayHelper.getInstance().startPlayPrev(mChannelId, mOpusId, mContentId, true);
		}
	}

	@Override
	public void onCenterTap() {
		mMenuView.setVisibility(mMenuView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onPageMissing(int index) {
		if (mMissingPage != index) {
			mMissingPage = index;
			ToastUtil.displayToast(R.string.player_page_missing);
		}
	}

	// 对话框

	@Override
	public void onItemCallbackListener(String contentId) {
		play(contentId);
	}

	@Override
	public void onCommentListener(String hint) {
		if (!TextUtils.isEmpty(hint)) {
			ToastUtil.displayToast(hint);
		}
	}

	@Override
	public void onExitListener() {
		iCallBack.viewAction(98, null);
	}

	@Override
	public void onReplayListener() {
		if (mRollView != null) {
			mRollView.jumpToPage(0);
		}
	}

	@Override
	public void onShareListener() {
		if (mInfo != null) {
			ShareHelp.shareText(mActivity, mInfo.shareText);
		}
	}

	@Override
	public void onRecommendClickListener(OpusEntity o) {
		iCallBack.viewAction(108, new String[] { String.valueOf(o.channelId), o.opusId, o.opusName });
	}

	@Override
	public void onExitClickListener() {
		iCallBack.viewAction(98, null);
	}

	@Override
	public void onCancelClickListener() {
	}

	@Override
	public void onConfirmClickListener(PlayHelper.PlayRequest request, WatchOpusInfo info) {
		show(request, info);
	}

	/** 手势交给 CartoonRollView */
	private class RollGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			return mRollView.onDown(e);
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return mRollView.onSingleTap(e);
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			return mRollView.onDoubleTap(e);
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			return mRollView.onScroll(e1, e2, distanceX, distanceY);
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			return mRollView.onFling(e1, e2, velocityX, velocityY);
		}
	}
}
