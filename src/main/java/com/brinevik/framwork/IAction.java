package com.brinevik.framwork;

/**
 * 界面动作：action 执行，actionBack 接收结果
 */
public interface IAction<C, R> {
	int getActionId();

	void action(C c);

	void actionBack(ResponseBean<R> responseBean);
}
