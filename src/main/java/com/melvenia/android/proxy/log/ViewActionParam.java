package com.melvenia.android.proxy.log;

/**
 * 界面交给动作的参数，isRecord 表示这次操作是否记入操作日志
 */
public class ViewActionParam {
	private final Object mParam;
	public final boolean isRecord;

	public ViewActionParam(Object param, boolean isRecord) {
		mParam = param;
		this.isRecord = isRecord;
	}

	public static ViewActionParam getInstance(Object param, boolean isRecord) {
		return new ViewActionParam(param, isRecord);
	}

	public Object getParam() {
		return mParam;
	}
}
