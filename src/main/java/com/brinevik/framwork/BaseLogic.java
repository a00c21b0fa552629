package com.brinevik.framwork;

import android.os.Handler;
import android.os.Looper;

import com.melvenia.factory.ExecutorServiceHelp;

/**
 * 业务逻辑基类：loadData 在后台线程执行，结果回到主线程
 */
public abstract class BaseLogic {
	protected ICallBack iCallBack;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public BaseLogic(ICallBack callBack) {
		iCallBack = callBack;
	}

	protected abstract ResponseBean loadData(int id, String... params);

	public void excuteAsync(final int id, final String... params) {
		ExecutorServiceHelp.baseLogicEexecute(new Runnable() {
			@Override
			public void run() {
				final ResponseBean result = loadData(id, params);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						iCallBack.dataCallBack(id, result);
					}
				});
			}
		});
	}
}
