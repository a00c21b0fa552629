package com.brinevik.framwork;

/**
 * 界面与逻辑之间的回调
 */
public interface ICallBack {
	void viewAction(int id, Object param);

	void dataHandling(int id, Object param);

	/** BaseLogic 的异步结果，在主线程回调 */
	void dataCallBack(int id, ResponseBean<?> responseBean);
}
