/*
 * Maps the cache_data table, one row per cache_id holding a data string and a create_time, to
 * CacheDataDto objects. The constructor fills the inherited tableName and columns; writes go
 * through the inherited db handle. insertOrUpdate looks the key up first and then updates or
 * inserts. deleteByLimit trims the table to its 200 newest rows by create_time.
 */
package com.melvenia.android.model.cache.dbImpl;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.melvenia.android.model.bean.table.CacheDataDto;

public class CacheDataStrategy extends IDBStrategy<CacheDataDto> {

	public CacheDataStrategy() {
		tableName = DBConfig.CACHE_DATA;
		columns = new String[] { "cache_id",
				"data",
				"create_time" };
	}

	/**
	 * Reads whatever row the cursor is already on without moving it. For a null or empty cursor,
	 * or a read error, it returns an empty CacheDataDto, never null.
	 */
	@Override
	public CacheDataDto getEntity(Cursor cur) {
		CacheDataDto dto = new CacheDataDto();
		try {
			if (cur != null && cur.getCount() > 0) {
				dto.setCacheId(cur.getString(cur
						.getColumnIndex("cache_id")));
				dto.setData(cur.getString(cur
						.getColumnIndex("data")));
				dto.setCreateTime(cur.getLong(cur
						.getColumnIndex("create_time")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return dto;
	}

	/**
	 * Looks a row up by primary key through the inherited getEntityByFilter; the dto built on the
	 * first line is replaced by that result.
	 */
	public CacheDataDto getEntity(String cacheId) {
		CacheDataDto dto = new CacheDataDto();
		String where = " cache_id = ? ";
		dto = getEntityByFilter(where, new String[] { cacheId });
		return dto;
	}

	/**
	 * A positive row id counts as success, so 0 or -1 reports false.
	 */
	public boolean insert(CacheDataDto cacheDataDto) {
		ContentValues cv = new ContentValues();
		cv.put("cache_id", cacheDataDto.getCacheId());
		cv.put("data", cacheDataDto.getData());
		cv.put("create_time",
				cacheDataDto.getCreateTime());

		long result = db.insert(cv, tableName);
		return result > 0;
	}

	public boolean insert(ContentValues cv) {
		long result = db.insert(cv, tableName);
		return result > 0;
	}

	/**
	 * Null input returns false without touching the table. When the key lookup yields an entity
	 * the row is updated in place; otherwise the same values are inserted.
	 */
	public boolean insertOrUpdate(CacheDataDto cacheDataDto) {
		boolean bRet = false;
		if (null != cacheDataDto) {
			CacheDataDto entity = getEntity(cacheDataDto.getCacheId());
			ContentValues cv = getContentValues(cacheDataDto);
			String where = " cache_id = ? ";
			String[] whereArgs = new String[] { cacheDataDto.getCacheId() };
			if (null != entity) {
				long result = db.update(tableName, cv, where, whereArgs);
				bRet = result > 0;
			} else {
				bRet = insert(cv);
			}
		}
		return bRet;
	}

	/**
	 * Returns false when the table was already empty, since 0 rows deleted is not greater than 0.
	 */
	public boolean deleteAll() {
		long result = db.delete(tableName, null, null);

		return result > 0;
	}

	public boolean deleteByCacheId(String cacheId) {

		String where = " cache_id = ? ";
		String[] whereArgs = new String[] { cacheId };
		long result = db.delete(tableName, where, whereArgs);

		return result > 0;
	}

	/**
	 * 删除超过200条之前的记录缓存
	 */
	public void deleteByLimit() {
		// Ascending create_time puts the oldest row first, so the first cursor row is the next one
		// to remove.
		String sql = "select * from " + tableName + " order by "
				+ "create_time" + " ASC";
		Cursor cur = db.queryBySql(sql);
		int count = 0;
		String id = "";
		// With a null cursor, count stays 0 and the loop is skipped.
		if (null != cur) {
			count = cur.getCount();
		}
		// Each pass deletes the first row and requeries. With 203 rows it runs three times and
		// stops at 200.
		while (count > 200) {
			if (cur.moveToFirst()) {
				id = cur.getString(cur
						.getColumnIndex("cache_id"));
			}
			// An empty cache_id ends the loop instead of issuing a delete with an empty key.
			if (TextUtils.isEmpty(id)) {
				break;
			}
			deleteByCacheId(id);
			cur.requery();
			count = cur.getCount();
		}
		if (null != cur) {
			cur.close();
		}
	}

	/**
	 * Returns null for null input; insertOrUpdate checks for null before calling this.
	 */
	public ContentValues getContentValues(CacheDataDto cacheDataDto) {
		ContentValues cv = null;
		if (null != cacheDataDto) {
			cv = new ContentValues();
			cv.put("cache_id",
					cacheDataDto.getCacheId());
			cv.put("data", cacheDataDto.getData());
			cv.put("create_time",
					cacheDataDto.getCreateTime());
		}
		return cv;
	}
}
