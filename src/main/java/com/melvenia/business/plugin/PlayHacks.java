package com.melvenia.business.plugin;

import com.melvenia.android.model.bean.cartoon.CartoonBaseInfo;
import com.melvenia.android.model.bean.table.HistoryOpusInfoTableDto;

/**
 * 详情页打开播放器前记下作品信息，播放器保存观看历史时用一次
 */
public class PlayHacks {
	private static HistoryOpusInfoTableDto sHistoryInfo;

	public static void setHistoryInfo(CartoonBaseInfo baseInfo, String opusId, String firstContentId, int lastIndex) {
		HistoryOpusInfoTableDto history = new HistoryOpusInfoTableDto();
		history.opusId = opusId;
		history.opusName = baseInfo.opusName;
		history.opusUrl = baseInfo.opusUrl;
		history.opusWapUrl = baseInfo.opusWapUrl;
		history.lastContentName = baseInfo.lastContentName;
		history.firstContentId = firstContentId;
		history.lastIndex = lastIndex;
		sHistoryInfo = history;
	}

	public static HistoryOpusInfoTableDto getHistoryInfo() {
		return sHistoryInfo;
	}

	public static void clearHistoryInfo() {
		sHistoryInfo = null;
	}
}
