package com.melvenia.android.model.cache.dbImpl;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * 一张表的读写：子类给出表名、列与行到实体的转换
 */
public abstract class IDBStrategy<T> {
	protected String tableName;
	protected String[] columns;
	protected DBHelper db = DBHelper.getInstance();

	/** 当前行的实体 */
	public abstract T getEntity(Cursor cur);

	/** 第一条符合条件的行，没有时为 null */
	public T getEntityByFilter(String where, String[] whereArgs) {
		Cursor cur = db.query(tableName, columns, where, whereArgs);
		try {
			return cur != null && cur.getCount() > 0 ? getEntity(cur) : null;
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
	}

	public ArrayList<T> getListByFilter(String where, String[] whereArgs, String orderBy) {
		return toList(db.query(tableName, columns, where, whereArgs, orderBy));
	}

	/** 更新的行数 */
	public int update(ContentValues values, String where, String[] whereArgs) {
		return db.update(tableName, values, where, whereArgs);
	}

	public boolean delete(String where, String[] whereArgs) {
		return db.delete(tableName, where, whereArgs) > 0;
	}

	private ArrayList<T> toList(Cursor cur) {
		ArrayList<T> list = new ArrayList<T>();
		if (cur != null) {
			try {
				if (cur.getCount() > 0) {
					do {
						list.add(getEntity(cur));
					} while (cur.moveToNext());
				}
			} finally {
				cur.close();
			}
		}
		return list;
	}
}
