package com.melvenia.android.proxy.login;

import android.content.Context;

import com.brinevik.framwork.IAction;
import com.brinevik.framwork.ICallBack;

/**
 * 给需要登录的动作套上登录代理，注册时用
 */
public class LoginActionProxyFactory {
	public static IAction createLoginAction(Context context, ICallBack callBack, IAction action) {
		return LoginProxyAction.getInstance().getAction(context, action, callBack, null, false);
	}
}
