package com.brinevik.framwork.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.brinevik.android.R;

/**
 * 可滚动到标签栏（id 为 tabs 的头部）的 ScrollView
 */
public class PinnedScrollView extends ScrollView {
	public PinnedScrollView(Context context) {
		super(context);
	}

	public PinnedScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void smoothScrollToHeader() {
		View header = findViewById(R.id.tabs);
		if (header != null) {
			int top = 0;
			for (View v = header; v != this && v != null; v = (View) v.getParent()) {
				top += v.getTop();
			}
			smoothScrollTo(0, top);
		}
	}
}
