package com.melvenia.android.model.cache.dbImpl;

import android.content.ContentValues;
import android.database.Cursor;

import com.melvenia.android.model.bean.table.DownloadListTableDto;

/**
 * 下载列表（downloadlist）：每个下载项的大小、进度、保存位置与状态
 */
public class DownloadListInfoStrategy extends IDBStrategy<DownloadListTableDto> {

	public DownloadListInfoStrategy() {
		tableName = DBConfig.DOWNLOADLIST_TABLE;
		columns = new String[] { "content_autoid", "content_length", "progress", "save_path", "status" };
	}

	@Override
	public DownloadListTableDto getEntity(Cursor cur) {
		DownloadListTableDto dto = new DownloadListTableDto();
		dto.setContentAutoId(cur.getString(0));
		dto.setContentLength(cur.getLong(1));
		dto.setProgress(cur.getInt(2));
		dto.setSavePath(cur.getString(3));
		dto.setStatus(cur.getInt(4));
		return dto;
	}

	public boolean insert(DownloadListTableDto dto) {
		ContentValues cv = new ContentValues();
		cv.put("content_autoid", dto.getContentAutoId());
		cv.put("content_length", dto.getContentLength());
		cv.put("progress", dto.getProgress());
		cv.put("save_path", dto.getSavePath());
		cv.put("status", dto.getStatus());
		return db.insert(cv, tableName) > 0;
	}
}
