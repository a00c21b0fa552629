package com.brinevik.android.help;

import com.melvenia.common.dataprovider.AppConfigDP;

/**
 * 客户端设置
 */
public class SettingConfig {
	/** 渠道号：HdmManager.init 从宿主的 manifest 读出 */
	public static String getChannelId() {
		return AppConfigDP.channelId;
	}
}
