package com.nordalix.mybus.defines;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 提示文字，用在各查询页面的布局中。
 */
public class MyTextView extends TextView {
	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
