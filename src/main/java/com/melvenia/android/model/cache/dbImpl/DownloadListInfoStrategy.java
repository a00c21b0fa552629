package com.melvenia.android.model.cache.dbImpl;

import android.content.ContentValues;

import com.melvenia.android.model.bean.table.DownloadListTableDto;

/**
 * 下载列表（downloadlist）。占位：下载还没有接上，不写记录
 */
public class DownloadListInfoStrategy {
	public boolean insert(DownloadListTableDto dto) {
		return false;
	}

	public int update(ContentValues values, String where, String[] whereArgs) {
		return 0;
	}

	public boolean delete(String where, String[] whereArgs) {
		return false;
	}
}
