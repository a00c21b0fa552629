package com.melvenia.android.model.biz;

import android.database.Cursor;

import com.melvenia.android.model.cache.dbImpl.DBConfig;
import com.melvenia.android.model.cache.dbImpl.DBHelper;

/**
 * 已下载完成的话
 */
public class DownloadedBiz {
	private static final String NEIGHBOUR_SQL = "SELECT c.content_id, c.content_name FROM "
			+ DBConfig.CONTENT_INFO_TABLE + " c JOIN " + DBConfig.DOWNLOADLIST_TABLE
			+ " d ON d.content_autoid = c.content_autoid WHERE d.status = 5 AND c.channel_id = ? AND c.opus_id = ?"
			+ " AND c.index_id ";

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

	/** 同作品中下一个已下载的话：{contentId, contentName}，没有时为 null */
	public String[] getNextDownloadContentInfo(int channelId, String opusId, int indexId) {
		return neighbour("> ? ORDER BY c.index_id", channelId, opusId, indexId);
	}

	public String[] getPrevDownloadContentInfo(int channelId, String opusId, int indexId) {
		return neighbour("< ? ORDER BY c.index_id DESC", channelId, opusId, indexId);
	}

	private String[] neighbour(String order, int channelId, String opusId, int indexId) {
		Cursor cur = DBHelper.getInstance().queryBySql(NEIGHBOUR_SQL + order + " LIMIT 1",
				new String[] { String.valueOf(channelId), opusId, String.valueOf(indexId) });
		try {
			return cur != null && cur.getCount() > 0 ? new String[] { cur.getString(0), cur.getString(1) } : null;
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
	}
}
