package com.brinevik.framwork;

/**
 * 只做跳转的动作，没有返回结果
 */
public abstract class ActionJump<C, R> extends ActionBase<C, R> {
	public ActionJump(int actionId) {
		super(actionId);
	}

	@Override
	public void actionBack(ResponseBean<R> responseBean) {
	}
}
