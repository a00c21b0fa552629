package com.melvenia.business.purchase;

/**
 * 购买结果消息：1 成功后继续，2 失败
 */
public class NetErrorEnum {
	public static final int resourceDamage = 1;
	public static final int netPurchaseFail = 2;
}
