package com.melvenia.common.dataprovider;

import com.melvenia.common.ChannelEnum;

/**
 * 计费的业务类型
 */
public class OpertionTypeDP {
	/** 频道在线观看的业务类型：漫画 501，动画 503，绘本 509，其他 0 */
	public static int getOpertionTypeByChannelId(int channelId) {
		if (channelId == ChannelEnum.CARTOON.toInt()) {
			return 501;
		} else if (channelId == ChannelEnum.ANIMATION.toInt() || channelId == ChannelEnum.STORY.toInt()) {
			return 503;
		} else if (channelId == ChannelEnum.QBOOK.toInt()) {
			return 509;
		}
		return 0;
	}
}
