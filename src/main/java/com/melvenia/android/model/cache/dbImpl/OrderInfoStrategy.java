package com.melvenia.android.model.cache.dbImpl;

import android.database.Cursor;

import com.melvenia.android.model.bean.table.OrderAndDownloadedTableDto;

import java.util.HashMap;

/**
 * 本地订购记录（order_info），以及与下载记录合起来的每话情况
 */
public class OrderInfoStrategy extends IDBStrategy<OrderAndDownloadedTableDto> {
	private static final String DOWNLOADED_SQL = "SELECT d.content_autoid, c.content_id, c.quality, d.status, d.progress,"
			+ " d.save_path FROM " + DBConfig.DOWNLOADLIST_TABLE + " d JOIN " + DBConfig.CONTENT_INFO_TABLE
			+ " c ON c.content_autoid = d.content_autoid WHERE c.channel_id = ? AND c.opus_id = ?";

	public OrderInfoStrategy() {
		tableName = DBConfig.ORDER_TABLE;
		columns = new String[] { "content_autoid", "content_id", "is_ordered", "is_watched" };
	}

	@Override
	public OrderAndDownloadedTableDto getEntity(Cursor cur) {
		OrderAndDownloadedTableDto dto = new OrderAndDownloadedTableDto();
		dto.contentAutoId = cur.getString(0);
		dto.contentId = cur.getString(1);
		dto.isOrdered = cur.getInt(2) == 1;
		dto.isWatched = cur.getInt(3) == 1;
		return dto;
	}

	/**
	 * 作品各话的订购与下载情况，键为 频道_作品_话（content_autoid）
	 */
	public HashMap<String, OrderAndDownloadedTableDto> getOrderAndDownloadedList(int channelId, String opusId) {
		String[] args = new String[] { String.valueOf(channelId), opusId };
		HashMap<String, OrderAndDownloadedTableDto> map = new HashMap<String, OrderAndDownloadedTableDto>();
		for (OrderAndDownloadedTableDto dto : getListByFilter("channel_id = ? and opus_id = ?", args, null)) {
			map.put(dto.contentAutoId, dto);
		}
		Cursor cur = db.queryBySql(DOWNLOADED_SQL, args);
		if (cur != null) {
			try {
				for (boolean row = cur.getCount() > 0; row; row = cur.moveToNext()) {
					OrderAndDownloadedTableDto dto = map.get(cur.getString(0));
					if (dto == null) {
						dto = new OrderAndDownloadedTableDto();
						dto.contentAutoId = cur.getString(0);
						map.put(dto.contentAutoId, dto);
					}
					dto.contentId = cur.getString(1);
					dto.quality = cur.getInt(2);
					dto.hasDownload = true;
					dto.status = cur.getInt(3);
					dto.progress = cur.getInt(4);
					dto.savePath = cur.getString(5);
				}
			} finally {
				cur.close();
			}
		}
		return map;
	}
}
