package com.melvenia.app.iface;

/**
 * 订购页的结果
 */
public interface IStartPaymentCallBack {
	void paySure(String spendType);

	void orderCancel();

	void orderError(String error);

	void jump2MorePackageBag();

	void onPackageOrdered(boolean isBefore);
}
