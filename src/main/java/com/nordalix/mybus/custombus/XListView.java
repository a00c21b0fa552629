package com.nordalix.mybus.custombus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 带刷新头和“加载更多”尾的列表。点尾部加载更多，交给所在页面的 IXListViewListener.onLoadMore。
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	TextView mHeaderViewContent;
	int mHeaderViewHeight;
	private final TextView mFooterView;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHeaderViewContent = item("下拉刷新");
		addHeaderView(wrap(mHeaderViewContent), null, false);
		getViewTreeObserver().addOnGlobalLayoutListener(new XListViewHeaderHeightListener(this));
		mFooterView = item("查看更多");
		mFooterView.setOnClickListener(new XListViewLoadMoreListener(this));
		addFooterView(wrap(mFooterView), null, false);
	}

	private TextView item(String text) {
		TextView view = new TextView(getContext());
		view.setText(text);
		view.setGravity(Gravity.CENTER);
		view.setPadding(0, 16, 0, 16);
		return view;
	}

	private LinearLayout wrap(TextView view) {
		LinearLayout layout = new LinearLayout(getContext());
		layout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		return layout;
	}

	public void setPullRefreshEnable(boolean enable) {
		mHeaderViewContent.setVisibility(enable ? VISIBLE : GONE);
	}

	public void setPullLoadEnable(boolean enable) {
		mFooterView.setVisibility(enable ? VISIBLE : GONE);
	}

	void startLoadMore() {
		mFooterView.setText("正在加载…");
		if (getContext() instanceof IXListViewListener)
			((IXListViewListener) getContext()).onLoadMore();
	}
}
