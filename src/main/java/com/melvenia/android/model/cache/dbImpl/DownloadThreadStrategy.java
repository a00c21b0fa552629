package com.melvenia.android.model.cache.dbImpl;

import android.content.ContentValues;
import android.database.Cursor;

import com.melvenia.android.model.bean.table.DownloadthreadTableDto;

import java.util.ArrayList;

/**
 * 各下载线程已下到的位置（downloadthread）
 */
public class DownloadThreadStrategy extends IDBStrategy<DownloadthreadTableDto> {

	public DownloadThreadStrategy() {
		tableName = DBConfig.DOWNLOADTHREAD_TABLE;
		columns = new String[] { "content_autoid", "threadid", "position" };
	}

	@Override
	public DownloadthreadTableDto getEntity(Cursor cur) {
		return new DownloadthreadTableDto(cur.getString(0), cur.getString(1), cur.getInt(2));
	}

	public boolean insert(DownloadthreadTableDto dto) {
		ContentValues cv = new ContentValues();
		cv.put("content_autoid", dto.getContentAutoId());
		cv.put("threadid", dto.getThreadid());
		cv.put("position", dto.getPosition());
		return db.insert(cv, tableName) > 0;
	}

	public ArrayList<DownloadthreadTableDto> getListByFilter(String where, String[] whereArgs) {
		return getListByFilter(where, whereArgs, null);
	}
}
