package com.melvenia.business.purchase;

import com.melvenia.android.model.bean.table.HistoryOpusInfoTableDto;
import com.melvenia.android.model.cache.dbImpl.LocalHistoryInfoStrategy;

/**
 * 每部作品只保留最新的一条观看历史
 */
public class HistoryOpusOperImpl implements HistoryOpusOper {
	@Override
	public void addNewHistoryOpusInfo(HistoryOpusInfoTableDto dto) {
		LocalHistoryInfoStrategy strategy = new LocalHistoryInfoStrategy();
		strategy.delete("channel_id = ? and opus_id = ?", new String[] { String.valueOf(dto.channelId), dto.opusId });
		strategy.insert(dto);
	}
}
