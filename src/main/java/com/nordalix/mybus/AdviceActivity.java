package com.nordalix.mybus;

import com.nordalix.mybus.defines.BaseActivity;

/**
 * 意见反馈。
 */
public class AdviceActivity extends BaseActivity {
	/** 尚未阅读的反馈回复数 */
	public static int newReplyCount = 0;
}
