package com.brinevik.framwork;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevik.android.R;
import com.brinevik.android.titlebar.ImageTitleItem;
import com.brinevik.android.titlebar.TextTitleItem;
import com.brinevik.android.titlebar.TitleItem;
import com.brinevik.android.titlebar.ToggleTitleItem;

/**
 * 界面视图基类：标题栏、getLayoutId 的内容、加载中与加载失败的状态层
 */
public abstract class BaseView {
	protected Context mContext;
	protected ICallBack iCallBack;
	private LinearLayout mRoot;
	private LinearLayout mTitleView;
	private LinearLayout mTitleNavs;
	private FrameLayout mTitleCenter;
	private LinearLayout mTitleMenus;
	private TextView mStateView;
	private boolean mIsInitEnd = false;

	public BaseView(Context context, ICallBack callBack) {
		mContext = context;
		iCallBack = callBack;
	}

	protected abstract int getLayoutId();

	protected abstract void findViews();

	protected abstract void setListensers();

	public abstract void response(int id, ResponseBean<?> responseBean);

	/** 由界面在构造之后调用：建立视图并依次调用 setTitle、findViews、setListensers */
	public View createView() {
		mRoot = new LinearLayout(mContext);
		mRoot.setOrientation(LinearLayout.VERTICAL);
		mTitleView = new LinearLayout(mContext);
		mTitleView.setBackgroundColor(getResources().getColor(R.color.comic_title_bar));
		mTitleView.setVisibility(View.GONE);
		mTitleNavs = new LinearLayout(mContext);
		mTitleCenter = new FrameLayout(mContext);
		mTitleMenus = new LinearLayout(mContext);
		mTitleView.addView(mTitleNavs, new LinearLayout.LayoutParams(-2, -1));
		mTitleView.addView(mTitleCenter, new LinearLayout.LayoutParams(0, -1, 1));
		mTitleView.addView(mTitleMenus, new LinearLayout.LayoutParams(-2, -1));
		mRoot.addView(mTitleView, new LinearLayout.LayoutParams(-1, getResources().getDimensionPixelSize(R.dimen.comic_title_height)));
		FrameLayout content = new FrameLayout(mContext);
		if (getLayoutId() != 0) {
			LayoutInflater.from(mContext).inflate(getLayoutId(), content);
		}
		mStateView = new TextView(mContext);
		mStateView.setGravity(Gravity.CENTER);
		mStateView.setBackgroundColor(Color.WHITE);
		mStateView.setVisibility(View.GONE);
		content.addView(mStateView, new FrameLayout.LayoutParams(-1, -1));
		mRoot.addView(content, new LinearLayout.LayoutParams(-1, 0, 1));
		setTitle();
		findViews();
		setListensers();
		return mRoot;
	}

	protected void setTitle() {
	}

	protected View.OnClickListener getReloadListener() {
		return null;
	}

	/**
	 * 1 加载中，2 完成，-1 失败（点击重新加载）。初始化结束后只有完成状态会改变界面
	 */
	public void setState(int state) {
		if (mStateView == null || (mIsInitEnd && state != 2)) {
			return;
		}
		mStateView.setVisibility(state == 2 ? View.GONE : View.VISIBLE);
		mStateView.setText(state == -1 ? R.string.comic_load_fail : R.string.comic_loading);
		mStateView.setOnClickListener(state == -1 ? getReloadListener() : null);
		mStateView.setClickable(state != 2);
	}

	public void setStateCompleted() {
		setState(2);
	}

	public void setStateError() {
		setState(-1);
	}

	public void setIsInitEnd(boolean isInitEnd) {
		mIsInitEnd = isInitEnd;
	}

	public View findViewById(int id) {
		return mRoot.findViewById(id);
	}

	public Activity getActivity() {
		return (Activity) mContext;
	}

	public Resources getResources() {
		return mContext.getResources();
	}

	public void onResume() {
	}

	public void onPause() {
	}

	/** 返回键：返回 true 表示已处理 */
	public boolean handleBackPressed() {
		return false;
	}

	public boolean dispatchKeyEvent(KeyEvent event) {
		return false;
	}

	public void clear() {
		if (mRoot != null) {
			mRoot.removeAllViews();
		}
	}

	public View getTitleView() {
		return mTitleView;
	}

	public TextTitleItem createTextItem() {
		TextTitleItem item = new TextTitleItem(mContext, -2, -1);
		item.textColor(Color.WHITE).textSize(18).gravity(Gravity.CENTER);
		return item;
	}

	public ImageTitleItem createImageItem() {
		return new ImageTitleItem(mContext, 48, -1);
	}

	public ToggleTitleItem createToggleTitleItem() {
		return new ToggleTitleItem(mContext, -2, -1);
	}

	public void setTitleNavs(TitleItem<?>... items) {
		setTitleItems(mTitleNavs, items);
	}

	public void setTitleCenter(TitleItem<?> item) {
		item.getView().setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
		setTitleItems(mTitleCenter, item);
	}

	public void setTitleMenus(TitleItem<?>... items) {
		setTitleItems(mTitleMenus, items);
	}

	public void setTitleItemsWithBack(String title) {
		setTitleItemsWithBack(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		}, title);
	}

	public void setTitleItemsWithBack(View.OnClickListener backListener, String title) {
		setTitleNavs(createTextItem().text(R.string.comic_back).padding(10, 0).click(backListener));
		setTitleCenter(createTextItem().text(title));
	}

	private void setTitleItems(ViewGroup container, TitleItem<?>... items) {
		container.removeAllViews();
		for (TitleItem<?> item : items) {
			container.addView(item.getView());
		}
		mTitleView.setVisibility(View.VISIBLE);
	}
}
