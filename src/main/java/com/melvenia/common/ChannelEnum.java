package com.melvenia.common;

/**
 * 频道：漫画 2、动画 4、绘本 7
 */
public enum ChannelEnum {
	ALL(0), CARTOON(2), THEME(3), ANIMATION(4), ORIGINAL(5), COLOREDCOMIC(6), QBOOK(7), STORY(8);

	private final int value;

	ChannelEnum(int value) {
		this.value = value;
	}

	public int toInt() {
		return value;
	}
}
