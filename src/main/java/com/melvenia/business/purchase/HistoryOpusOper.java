package com.melvenia.business.purchase;

import com.melvenia.android.model.bean.table.HistoryOpusInfoTableDto;

/**
 * 作品观看历史的保存
 */
public interface HistoryOpusOper {
	void addNewHistoryOpusInfo(HistoryOpusInfoTableDto dto);
}
