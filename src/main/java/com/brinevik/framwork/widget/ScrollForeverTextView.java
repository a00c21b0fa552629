package com.brinevik.framwork.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 一直滚动（跑马灯）的文字：总是当作有焦点
 */
public class ScrollForeverTextView extends TextView {
	public ScrollForeverTextView(Context context) {
		super(context);
	}

	public ScrollForeverTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean isFocused() {
		return true;
	}
}
