package com.melvenia.android.model.cache.dbImpl;

import android.content.ContentValues;
import android.database.Cursor;

import com.melvenia.android.model.bean.download.DownloadingListTableDto;
import com.melvenia.android.model.bean.table.ContentInfoTableDto;

import java.util.ArrayList;

/**
 * 下载的各话（content_info）。占位：下载还没有接上，没有记录
 */
public class ContentInfoStrategy {
	public ArrayList<DownloadingListTableDto> getDownloadingList() {
		return new ArrayList<DownloadingListTableDto>();
	}

	public DownloadingListTableDto getDownloadingEntity(String contentId) {
		return null;
	}

	public DownloadingListTableDto getDownloadInfo(String contentId, String name) {
		return null;
	}

	public ContentInfoTableDto getEntityByContentAutoid(String contentAutoId) {
		return null;
	}

	public Cursor queryBySql(String sql) {
		return null;
	}

	public int update(ContentValues values, String where, String[] whereArgs) {
		return 0;
	}
}
