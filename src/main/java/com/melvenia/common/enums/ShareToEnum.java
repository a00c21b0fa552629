package com.melvenia.common.enums;

/**
 * 分享去向：微信好友 1、微信朋友圈 2、新浪微博 3
 */
public enum ShareToEnum {
	WX(1), WXMonent(2), WBSina(3);

	private final int value;

	ShareToEnum(int value) {
		this.value = value;
	}

	public int toInt() {
		return value;
	}
}
