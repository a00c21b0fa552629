package com.melvenia.common.enums;

import com.melvenia.common.ChannelEnum;

/**
 * 观看方式，以名字传给服务器
 */
public enum WatchTypeEnum {
	comicDownload, comicOnlinePlay, videoDownload, videoOnlinePlay, themeDownload, qxsDownload, qxsOnlinePlay;

	/** 频道的在线观看方式，没有时为空串 */
	public static String getWorkTypeByChannelId(int channelId) {
		if (channelId == ChannelEnum.CARTOON.toInt()) {
			return comicOnlinePlay.toString();
		} else if (channelId == ChannelEnum.ANIMATION.toInt() || channelId == ChannelEnum.STORY.toInt()) {
			return videoOnlinePlay.toString();
		} else if (channelId == ChannelEnum.QBOOK.toInt()) {
			return qxsOnlinePlay.toString();
		}
		return "";
	}
}
