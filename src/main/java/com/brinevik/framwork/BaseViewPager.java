package com.brinevik.framwork;

import android.content.Context;
import android.util.AttributeSet;

import com.brinevik.framwork.widget.ViewPager;

/**
 * 页面容器：布局中写在其中的子视图可由 FragmentAndActivityPagerAdapter 作为页面返回
 */
public class BaseViewPager extends ViewPager {
	public BaseViewPager(Context context) {
		super(context);
	}

	public BaseViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
