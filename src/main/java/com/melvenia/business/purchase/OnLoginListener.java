package com.melvenia.business.purchase;

import android.content.Context;

/**
 * 登录成功
 */
public interface OnLoginListener {
	void onLoginSuccess(Context context);
}
