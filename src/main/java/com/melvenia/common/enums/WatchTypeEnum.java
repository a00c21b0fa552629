package com.melvenia.common.enums;

import com.melvenia.business.purchase.PurchaseUtil;

/**
 * 观看方式，以名字传给服务器
 */
public enum WatchTypeEnum {
	comicDownload, comicOnlinePlay, videoDownload, videoOnlinePlay, themeDownload, qxsDownload, qxsOnlinePlay;

	/** 频道的在线观看方式，没有时为空串 */
	public static String getWorkTypeByChannelId(int channelId) {
		return PurchaseUtil.getWatchType(channelId, OpertionEnum.PLAY);
	}
}
