package com.brinevik.framwork;

import com.melvenia.common.dataprovider.UserInfoDP;

/**
 * 需要登录用户的动作：start 在已登录时执行 action，否则以失败回调 actionBack
 */
public abstract class AutoCheckInAction<C, R> extends ActionBase<C, R> {
	public AutoCheckInAction(int actionId) {
		super(actionId);
	}

	@Override
	public void action(C c) {
	}

	public void start(C c) {
		if (UserInfoDP.getUserInfo().isUserLogin()) {
			action(c);
		} else {
			actionBack(new ResponseBean<R>(1, null));
		}
	}
}
