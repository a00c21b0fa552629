package com.melvenia.android.proxy.log;

/**
 * 界面交给动作的参数；isRecord（这次操作是否记入操作日志）没有用到
 */
public class ViewActionParam {
	private final Object mParam;

	public ViewActionParam(Object param, boolean isRecord) {
		mParam = param;
	}

	public static ViewActionParam getInstance(Object param, boolean isRecord) {
		return new ViewActionParam(param, isRecord);
	}

	public Object getParam() {
		return mParam;
	}
}
