package com.brinevik.framwork;

import com.brinevik.android.sdk.HdmManager;
import com.melvenia.android.proxy.login.LoginProxyAction;

/**
 * 需要登录用户的动作：start 经登录代理自动登录后执行 action，不能登录时以失败回调 actionBack
 */
public abstract class AutoCheckInAction<C, R> extends ActionBase<C, R> {
	public AutoCheckInAction(int actionId) {
		super(actionId);
	}

	@Override
	public void action(C c) {
	}

	@SuppressWarnings("unchecked")
	public void start(C c) {
		LoginProxyAction.getInstance().getAction(HdmManager.getInstance(), this, null, null, false).action(c);
	}
}
