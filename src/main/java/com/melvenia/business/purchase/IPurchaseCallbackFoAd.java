package com.melvenia.business.purchase;

/**
 * 可以看广告解锁的购买
 */
public interface IPurchaseCallbackFoAd extends IPurchaseCallback {
	void onPurchased();

	boolean handleAdPlay();
}
