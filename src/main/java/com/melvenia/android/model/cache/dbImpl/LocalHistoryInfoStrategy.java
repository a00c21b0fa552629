package com.melvenia.android.model.cache.dbImpl;

import android.content.ContentValues;
import android.database.Cursor;

import com.melvenia.android.model.bean.table.HistoryOpusInfoTableDto;

import java.util.ArrayList;

/**
 * 观看历史（local_history_info）
 */
public class LocalHistoryInfoStrategy extends IDBStrategy<HistoryOpusInfoTableDto> {

	public LocalHistoryInfoStrategy() {
		tableName = DBConfig.LOCAL_HISTORY_TABLE;
		columns = new String[] { "channel_id", "opus_id", "opus_name", "opus_url", "opus_wap_url",
				"last_content_name", "content_id", "content_name", "current_obj", "total", "next_content_id",
				"first_content_id", "plugin_type", "quality", "index_id", "last_index", "is_free", "watch_type" };
	}

	@Override
	public HistoryOpusInfoTableDto getEntity(Cursor cur) {
		HistoryOpusInfoTableDto dto = new HistoryOpusInfoTableDto();
		dto.channelId = cur.getInt(0);
		dto.opusId = cur.getString(1);
		dto.opusName = cur.getString(2);
		dto.opusUrl = cur.getString(3);
		dto.opusWapUrl = cur.getString(4);
		dto.lastContentName = cur.getString(5);
		dto.contentId = cur.getString(6);
		dto.contentName = cur.getString(7);
		dto.current = cur.getString(8);
		dto.total = cur.getString(9);
		dto.nextContentId = cur.getString(10);
		dto.firstContentId = cur.getString(11);
		dto.pluginType = cur.getInt(12);
		dto.quality = cur.getInt(13);
		dto.indexId = cur.getInt(14);
		dto.lastIndex = cur.getInt(15);
		dto.isFree = cur.getInt(16);
		dto.viewMode = cur.getInt(17);
		return dto;
	}

	public boolean insert(HistoryOpusInfoTableDto dto) {
		ContentValues cv = new ContentValues();
		cv.put("channel_id", dto.channelId);
		cv.put("opus_id", dto.opusId);
		cv.put("opus_name", dto.opusName);
		cv.put("opus_url", dto.opusUrl);
		cv.put("opus_wap_url", dto.opusWapUrl);
		cv.put("last_content_name", dto.lastContentName);
		cv.put("content_id", dto.contentId);
		cv.put("content_name", dto.contentName);
		cv.put("current_obj", dto.current);
		cv.put("total", dto.total);
		cv.put("next_content_id", dto.nextContentId);
		cv.put("first_content_id", dto.firstContentId);
		cv.put("plugin_type", dto.pluginType);
		cv.put("quality", dto.quality);
		cv.put("index_id", dto.indexId);
		cv.put("last_index", dto.lastIndex);
		cv.put("is_free", dto.isFree);
		cv.put("watch_type", dto.viewMode);
		return db.insert(cv, tableName) > 0;
	}

	/** 观看历史，最近看的在前 */
	public ArrayList<HistoryOpusInfoTableDto> getWatchList() {
		return getListByFilter(null, null, "add_date DESC, autoid DESC");
	}
}
