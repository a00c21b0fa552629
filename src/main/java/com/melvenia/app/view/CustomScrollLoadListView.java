package com.melvenia.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import com.brinevik.framwork.ICallBack;
import com.melvenia.android.view.adapter.BaseListViewAdapter;

import java.util.ArrayList;

/**
 * 滚到底部时加载下一页的列表：以 viewAction(actionId, 页码) 请求，页码从 1 起，结果由
 * handleSuccessAndAddData 或 handleFailure 交回
 */
public class CustomScrollLoadListView extends ListView implements AbsListView.OnScrollListener {
	private ICallBack mCallBack;
	private BaseListViewAdapter mAdapter;
	private int mActionId;
	private int mLoadedPage;
	private int mTotalPage;
	private int mTotalNumber;
	private boolean mLoading;

	public CustomScrollLoadListView(Context context) {
		super(context);
	}

	public CustomScrollLoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** adapter 中已有第一页 */
	public void setOnScrollListener(ICallBack callBack, BaseListViewAdapter adapter, boolean isLoading, int actionId) {
		mCallBack = callBack;
		mAdapter = adapter;
		mActionId = actionId;
		mLoading = isLoading;
		mLoadedPage = 1;
		setOnScrollListener(this);
	}

	public void setTotalPageNumber(int totalPage) {
		mTotalPage = totalPage;
	}

	public void setTotalNumber(int totalNumber) {
		mTotalNumber = totalNumber;
	}

	/** 重新从第一页加载：清空已有的行 */
	public void resetParams() {
		mLoadedPage = 0;
		mLoading = false;
		if (mAdapter != null) {
			mAdapter.clearDatas();
			mAdapter.notifyDataSetChanged();
		}
	}

	@SuppressWarnings("unchecked")
	public void handleSuccessAndAddData(ArrayList datas) {
		mLoading = false;
		mLoadedPage++;
		if (mAdapter != null) {
			mAdapter.addDatas(datas);
			mAdapter.notifyDataSetChanged();
		}
	}

	public void handleFailure() {
		mLoading = false;
	}

	/** 还有下一页且没有正在加载时请求下一页 */
	public void loadNextPage() {
		if (!mLoading && mCallBack != null && mLoadedPage < mTotalPage && getCount() < mTotalNumber) {
			mLoading = true;
			mCallBack.viewAction(mActionId, String.valueOf(mLoadedPage + 1));
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mAdapter != null) {
			mAdapter.setScrollState(scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			loadNextPage();
		}
	}
}
