package com.melvenia.android.proxy.login;

/**
 * 登录代理：需要登录的动作先经过它
 */
public class LoginProxyAction {
	private static final LoginProxyAction INSTANCE = new LoginProxyAction();
	private boolean mIsLogout;

	public static LoginProxyAction getInstance() {
		return INSTANCE;
	}

	/** 用户主动退出登录后不再自动登录 */
	public void setIsLogout(boolean isLogout) {
		mIsLogout = isLogout;
	}
}
