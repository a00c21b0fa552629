package com.melvenia.android.model.cache.dbImpl;

import android.content.ContentValues;
import android.database.Cursor;

import com.melvenia.android.model.bean.download.DownloadingListTableDto;
import com.melvenia.android.model.bean.table.ContentInfoTableDto;

import java.util.ArrayList;

/**
 * 下载的各话（content_info），与下载列表（downloadlist）、作品信息（opus_info）合起来即下载项
 */
public class ContentInfoStrategy extends IDBStrategy<ContentInfoTableDto> {
	private static final String DOWNLOAD_SQL = "SELECT c.content_autoid, c.content_id, c.opus_id, c.channel_id,"
			+ " c.content_name, c.quality, c.index_id, c.plugin_type, c.is_free, c.head_time, c.tail_time,"
			+ " c.download_url, c.add_date, d.autoid, d.content_length, d.progress, d.status, d.save_path,"
			+ " d.finish_date, o.opus_name, o.thumbnail_url, o.total_num FROM " + DBConfig.CONTENT_INFO_TABLE
			+ " c JOIN " + DBConfig.DOWNLOADLIST_TABLE + " d ON d.content_autoid = c.content_autoid LEFT JOIN "
			+ DBConfig.OPUS_INFO_TABLE + " o ON o.opus_autoid = c.opus_autoid WHERE ";

	public ContentInfoStrategy() {
		tableName = DBConfig.CONTENT_INFO_TABLE;
		columns = new String[] { "content_autoid", "opus_autoid", "channel_id", "opus_id", "content_id",
				"content_name", "download_url", "quality", "index_id", "plugin_type", "is_free", "head_time",
				"tail_time", "content_length" };
	}

	@Override
	public ContentInfoTableDto getEntity(Cursor cur) {
		ContentInfoTableDto dto = new ContentInfoTableDto();
		dto.setContentAutoId(cur.getString(0));
		dto.setOpusAutoId(cur.getString(1));
		dto.setChannelId(cur.getInt(2));
		dto.setOpusId(cur.getString(3));
		dto.setContentId(cur.getString(4));
		dto.setContentName(cur.getString(5));
		dto.setDownloadUrl(cur.getString(6));
		dto.setQuality(cur.getInt(7));
		dto.setIndexId(cur.getInt(8));
		dto.setPluginType(cur.getInt(9));
		dto.setIsFree(cur.getInt(10));
		dto.setHeadTime(cur.getInt(11));
		dto.setTailTime(cur.getInt(12));
		dto.setContentLength(cur.getLong(13));
		return dto;
	}

	public boolean insert(ContentInfoTableDto dto) {
		ContentValues cv = new ContentValues();
		cv.put("content_autoid", dto.getContentAutoId());
		cv.put("opus_autoid", dto.getOpusAutoId());
		cv.put("channel_id", dto.getChannelId());
		cv.put("opus_id", dto.getOpusId());
		cv.put("content_id", dto.getContentId());
		cv.put("content_name", dto.getContentName());
		cv.put("quality", dto.getQuality());
		cv.put("index_id", dto.getIndexId());
		cv.put("plugin_type", dto.getPluginType());
		cv.put("is_free", dto.getIsFree());
		cv.put("head_time", dto.getHeadTime());
		cv.put("tail_time", dto.getTailTime());
		cv.put("content_length", dto.getContentLength());
		return db.insert(cv, tableName) > 0;
	}

	/** 没有下完的（含暂停与失败的），按加入的先后 */
	public ArrayList<DownloadingListTableDto> getDownloadingList() {
		return getDownloadList("d.status != 5 ORDER BY d.autoid");
	}

	/** 下载 id（content_autoid）的下载项，没有时为 null */
	public DownloadingListTableDto getDownloadingEntity(String contentAutoId) {
		return first(getDownloadList("c.content_autoid = ?", contentAutoId));
	}

	/** 以话的 id 或话名找下载项，没有时为 null */
	public DownloadingListTableDto getDownloadInfo(String contentId, String name) {
		return first(getDownloadList("c.content_id = ? OR c.content_name = ?", contentId, name));
	}

	public ContentInfoTableDto getEntityByContentAutoid(String contentAutoId) {
		return getEntityByFilter("content_autoid = ?", new String[] { contentAutoId });
	}

	public Cursor queryBySql(String sql) {
		return db.queryBySql(sql);
	}

	/** 符合条件（可带 ORDER BY）的下载项 */
	public ArrayList<DownloadingListTableDto> getDownloadList(String where, String... args) {
		ArrayList<DownloadingListTableDto> list = new ArrayList<DownloadingListTableDto>();
		Cursor cur = db.queryBySql(DOWNLOAD_SQL + where, args);
		if (cur == null) {
			return list;
		}
		try {
			for (boolean row = cur.getCount() > 0; row; row = cur.moveToNext()) {
				DownloadingListTableDto dto = new DownloadingListTableDto();
				dto.contentAutoId = cur.getString(0);
				dto.contentId = cur.getString(1);
				dto.opusId = cur.getString(2);
				dto.channelId = cur.getInt(3);
				dto.contentName = cur.getString(4);
				dto.quality = cur.getInt(5);
				dto.indexId = cur.getInt(6);
				dto.pluginType = cur.getInt(7);
				dto.isFree = cur.getInt(8);
				dto.headTime = cur.getInt(9);
				dto.tailTime = cur.getInt(10);
				dto.downloadUrl = cur.getString(11);
				dto.addDate = cur.getString(12);
				dto.autoid = cur.getInt(13);
				dto.contentLength = cur.getLong(14);
				dto.progress = cur.getInt(15);
				dto.status = cur.getInt(16);
				dto.savePath = cur.getString(17);
				dto.finishDate = cur.getString(18);
				dto.opusName = cur.getString(19);
				dto.opusUrl = cur.getString(20);
				dto.sumCount = cur.getInt(21);
				list.add(dto);
			}
		} finally {
			cur.close();
		}
		return list;
	}

	private static DownloadingListTableDto first(ArrayList<DownloadingListTableDto> list) {
		return list.isEmpty() ? null : list.get(0);
	}
}
