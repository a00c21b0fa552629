package com.melvenia.android.model.cache.dbImpl;

import android.content.ContentValues;
import android.database.Cursor;

import com.melvenia.android.model.bean.cartoon.CartoonBaseInfo;
import com.melvenia.android.model.bean.cartoon.CartoonDetailInfo;
import com.melvenia.android.model.bean.table.OpusInfoTableDto;
import com.melvenia.common.util.DataUtil;

/**
 * 本地作品信息（opus_info），opus_autoid 为 频道_作品
 */
public class OpusInfoStrategy extends IDBStrategy<OpusInfoTableDto> {

	public OpusInfoStrategy() {
		tableName = DBConfig.OPUS_INFO_TABLE;
		columns = new String[] { "opus_autoid", "opus_name", "author", "opus_notice", "tag_value", "cp_name",
				"status", "attention", "flower_num", "egg_num", "is_support_whole_order", "is_whole_ordered",
				"description", "thumbnail_url", "total_num" };
	}

	@Override
	public OpusInfoTableDto getEntity(Cursor cur) {
		return new OpusInfoTableDto(cur.getString(0));
	}

	/** 插入作品信息，返回 opus_autoid，失败时为空串 */
	public String insertReturnRowId(CartoonBaseInfo info, String channelId, String opusId) {
		String opusAutoId = DataUtil.format(channelId, opusId);
		ContentValues cv = new ContentValues();
		cv.put("opus_autoid", opusAutoId);
		cv.put("channel_id", channelId);
		cv.put("opus_id", opusId);
		cv.put("opus_name", info.opusName);
		cv.put("author", info.authorName);
		cv.put("opus_notice", info.opusNotice);
		cv.put("tag_value", info.tagValue);
		cv.put("cp_name", info.cpName);
		cv.put("status", info.status);
		cv.put("attention", info.attention);
		cv.put("flower_num", info.flowerNum);
		cv.put("egg_num", info.eggNum);
		cv.put("is_support_whole_order", info.supportWholeOrder);
		cv.put("is_whole_ordered", info.wholeOrdered);
		cv.put("description", info.opusDesc);
		cv.put("thumbnail_url", info.opusUrl);
		cv.put("total_num", info.sum_count);
		return db.insert(cv, tableName) > 0 ? opusAutoId : "";
	}

	/** 本地保存的作品详情，没有时为 null */
	public CartoonDetailInfo getLocalBaseInfo(int channelId, String opusId) {
		Cursor cur = db.query(tableName, columns, "channel_id = ? and opus_id = ?",
				new String[] { String.valueOf(channelId), opusId });
		try {
			if (cur == null || cur.getCount() == 0) {
				return null;
			}
			CartoonBaseInfo info = new CartoonBaseInfo();
			info.opusName = cur.getString(1);
			info.authorName = cur.getString(2);
			info.opusNotice = cur.getString(3);
			info.tagValue = cur.getString(4);
			info.cpName = cur.getString(5);
			info.status = cur.getInt(6);
			info.attention = cur.getInt(7);
			info.flowerNum = cur.getInt(8);
			info.eggNum = cur.getInt(9);
			info.supportWholeOrder = cur.getInt(10);
			info.wholeOrdered = cur.getInt(11);
			info.opusDesc = cur.getString(12);
			info.opusUrl = cur.getString(13);
			info.sum_count = cur.getInt(14);
			CartoonDetailInfo detail = new CartoonDetailInfo();
			detail.baseInfo = info;
			return detail;
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
	}
}
