package com.melvenia.android.model.biz;

import com.melvenia.android.model.bean.table.HistoryOpusInfoTableDto;
import com.melvenia.android.model.cache.dbImpl.LocalHistoryInfoStrategy;

/**
 * 本地观看历史
 */
public class LocalBiz {
	/** 作品最近一次的观看记录，没有时为 null */
	public HistoryOpusInfoTableDto getEntityByOpusId(int channelId, String opusId) {
		return new LocalHistoryInfoStrategy().getEntityByFilter("channel_id = ? and opus_id = ?",
				new String[] { String.valueOf(channelId), opusId });
	}
}
