/*
 * Stores ticket records in the local SQLite table tickets through DbOpenHelper. Each method opens
 * the database, runs one statement and closes it in finally, so no connection is kept between
 * calls. Query rows come back as maps from column name to string, with nulls as empty strings.
 * addTicket always inserts with isUpload 0, setUpload turns every 0 into 1, and the queries can
 * filter on that flag. Errors never reach the caller and show only as a false or an empty result.
 */
package com.nordalix.mybus.custombus;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DBExecuteTickets implements DBTicktesInterFace {
	private DbOpenHelper dbOpenHelper = null;

	public DBExecuteTickets(Context context) {
		this.dbOpenHelper = new DbOpenHelper(context);
	}

	public boolean deleDb(Context context) {
		return dbOpenHelper.deleteDatabase(context);
	}

	/**
	 * 查询指定的记录
	 */
	public Map<String, String> mapTicket(String[] selectealsArgs, boolean Upload) {
		String selectSql = "";
		SQLiteDatabase database = null;
		Map<String, String> ticketEntity = new HashMap<String, String>();
		Cursor cursor = null;
		try {
			// The Upload query binds orderId and rideDate, the other binds orderId, classId and
			// rideDate, so selectealsArgs must match the chosen branch in count and order.
			if (Upload) {
				selectSql = "select * from tickets where orderId = ? and rideDate=? and isUpload=1";
			} else {
				selectSql = "select * from tickets where orderId = ? and classId=?  and rideDate=? ";
			}

			database = this.dbOpenHelper.getReadableDatabase();
			cursor = database.rawQuery(selectSql, selectealsArgs);// 查询多条记录
			int count = cursor.getColumnCount();
			// All matching rows write into one map, so with several matches the last row's values
			// win; with none the map is empty.
			while (cursor.moveToNext()) {// 游标向下移动一位
				for (int i = 0; i < count; i++) {
					String key = cursor.getColumnName(i);
					String value = cursor.getString(cursor.getColumnIndex(key));
					// Nulls become empty strings, so callers cannot tell a null column from an
					// empty one.
					value = (value == null) ? "" : value;
					ticketEntity.put(key, value);
				}
			}
		} catch (Exception e) {
			// On any error the map built so far is returned, possibly partial, with no sign of
			// failure.
			return ticketEntity;
		} finally {
			if (cursor != null)
				cursor.close();
			if (database != null)
				database.close();
		}
		return ticketEntity;
	}

	/**
	 * 查询全部
	 */
	public List<Map<String, String>> listTickets(String[] selectArgs,
			boolean filter, boolean indly) {
		String selectSql = "";
		SQLiteDatabase database = null;
		List<Map<String, String>> ticketsEntity = new ArrayList<Map<String, String>>();
		Cursor cursor = null;
		try {
			// indly takes precedence over filter, and none of these queries has a placeholder for
			// selectArgs to fill.
			if (indly) {
				selectSql = "select * from tickets";
			} else {
				if (filter) { // 已上传
					selectSql = "select * from tickets where isUpload=1 ";
				} else { // 未上传
					selectSql = "select * from tickets where isUpload=0 ";
				}
			}
			database = this.dbOpenHelper.getReadableDatabase();
			cursor = database.rawQuery(selectSql, selectArgs);// 查询多条记录
			int count = cursor.getColumnCount();
			while (cursor.moveToNext()) {// 游标向下移动一位
				// A fresh map per row, unlike mapTicket, so every row is kept.
				Map<String, String> ticketEntity = new HashMap<String, String>();
				for (int i = 0; i < count; i++) {
					String key = cursor.getColumnName(i);
					String value = cursor.getString(cursor.getColumnIndex(key));
					value = (value == null) ? "" : value;
					ticketEntity.put(key, value);
				}
				ticketsEntity.add(ticketEntity);
			}
		} catch (Exception e) {
			return ticketsEntity;
		} finally {
			if (cursor != null)
				cursor.close();
			if (database != null)
				database.close();
		}
		return ticketsEntity;
	}

	/**
	 * 添加指定的记录
	 */
	public boolean addTicket(Object[] insertArgs) {
		boolean OK = false;
		// isUpload is fixed at 0, so insertArgs gives eight values in the listed order, orderId
		// through startNum.
		String insertSql = "insert into tickets (orderId,classId,startStation,endStation,rideDate,phone,cityCode,startNum,isUpload) values(?,?,?,?,?,?,?,?,0)";
		SQLiteDatabase database = null;
		try {
			database = this.dbOpenHelper.getWritableDatabase();
			database.execSQL(insertSql, insertArgs);// 插入记录
			// Returns false on any error, which is printed and swallowed.
			OK = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null)
				database.close();
		}
		return OK;
	}

	public boolean setUpload() {
		boolean OK = false;
		// Marks every pending row at once, including any added after a caller last read the list.
		String updateSql = "update tickets set isUpload=1 where isUpload=0";
		SQLiteDatabase database = null;
		try {
			database = this.dbOpenHelper.getWritableDatabase();
			database.execSQL(updateSql);// 标记为已上传
			OK = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null)
				database.close();
		}
		return OK;
	}
	
}
