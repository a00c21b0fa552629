package com.melvenia.business.purchase;

/**
 * 购买的结果
 */
public interface IPurchaseCallback {
	void onErrCallback(int code, String message);

	void onCancel();
}
