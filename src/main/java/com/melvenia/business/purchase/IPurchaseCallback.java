package com.melvenia.business.purchase;

import com.melvenia.android.model.bean.auth.AuthResult;

/**
 * 购买的结果
 */
public interface IPurchaseCallback {
	void onAuthSucceed(AuthResult authResult);

	void onErrCallback(int code, String message);

	void onCancel();
}
