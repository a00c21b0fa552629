package com.melvenia.android.model.cache.dbImpl;

import com.melvenia.android.model.bean.table.DownloadthreadTableDto;

import java.util.ArrayList;

/**
 * 各下载线程的位置（downloadthread）。占位：下载还没有接上，没有记录
 */
public class DownloadThreadStrategy {
	public ArrayList<DownloadthreadTableDto> getListByFilter(String where, String[] whereArgs) {
		return new ArrayList<DownloadthreadTableDto>();
	}

	public boolean delete(String where, String[] whereArgs) {
		return false;
	}
}
