package com.android.zkyc.core;

import com.android.zkyc.util.CartoonManager;

/**
 * 阅读器退出时释放引擎占用的资源
 */
public class PlayerResources {
	public static void release() {
		CartoonManager.getInstance().close();
	}
}
