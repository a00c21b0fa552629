package com.melvenia.common.dataprovider;

import com.melvenia.business.purchase.PurchaseUtil;
import com.melvenia.common.enums.OpertionEnum;

/**
 * 计费的业务类型
 */
public class OpertionTypeDP {
	/** 频道在线观看的业务类型 */
	public static int getOpertionTypeByChannelId(int channelId) {
		return PurchaseUtil.getOpertionType(channelId, OpertionEnum.PLAY);
	}
}
