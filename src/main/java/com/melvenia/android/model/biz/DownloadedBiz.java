package com.melvenia.android.model.biz;

import android.database.Cursor;

import com.melvenia.android.model.cache.dbImpl.DBConfig;
import com.melvenia.android.model.cache.dbImpl.DBHelper;

/**
 * 已下载完成的话
 */
public class DownloadedBiz {
	/** 已下载完成的文件路径，没有时为 null */
	public String getSavePathByContentAutoId(String contentAutoId) {
		Cursor cur = DBHelper.getInstance().query(DBConfig.DOWNLOADLIST_TABLE, new String[] { "save_path" },
				"content_autoid = ? and status = 5", new String[] { contentAutoId });
		try {
			return cur != null && cur.getCount() > 0 ? cur.getString(0) : null;
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
	}
}
