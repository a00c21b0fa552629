package com.melvenia.android.model.biz;

import com.melvenia.android.model.bean.table.HistoryOpusInfoTableDto;
import com.melvenia.android.model.cache.dbImpl.LocalHistoryInfoStrategy;
import com.melvenia.android.model.cache.dbImpl.OrderInfoStrategy;
import com.melvenia.business.purchase.HistoryOpusOperImpl;

/**
 * 本地观看历史
 */
public class LocalBiz {
	/** 作品最近一次的观看记录，没有时为 null */
	public HistoryOpusInfoTableDto getEntityByOpusId(int channelId, String opusId) {
		return new LocalHistoryInfoStrategy().getEntityByFilter("channel_id = ? and opus_id = ?",
				new String[] { String.valueOf(channelId), opusId });
	}

	/** 这一话最近的观看记录，没有时为 null */
	public HistoryOpusInfoTableDto getWatchHistory(String opusId, String contentId) {
		return new LocalHistoryInfoStrategy().getEntityByFilter("opus_id = ? and content_id = ?",
				new String[] { opusId, contentId });
	}

	/** 记下观看历史，每部作品只留最新的一条 */
	public void addHistoryOpusInfo(HistoryOpusInfoTableDto history) {
		new HistoryOpusOperImpl().addNewHistoryOpusInfo(history);
	}

	/** 本地记着已订购的一话，或已下载完的（下载前已鉴权） */
	public boolean isContentOrdered(String opusId, String contentId) {
		return new OrderInfoStrategy().getEntityByFilter("opus_id = ? and content_id = ? and is_ordered = 1",
				new String[] { opusId, contentId }) != null || new DownloadingBiz().isDownloaded(contentId, opusId);
	}
}
