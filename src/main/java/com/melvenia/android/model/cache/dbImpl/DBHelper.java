/*
 * Opens flytone.db at schema version 26 as a process-wide singleton and builds its tables from
 * DBConfig statements on first creation. It wraps insert, query, update, delete and raw SQL behind
 * one lock. insert(ContentValues), delete and update each run in their own transaction, while
 * insert(String) and excute run without one. Most errors are logged and reported as -1, 0, false
 * or null. Queries return a cursor already moved to its first row, and the caller must close it.
 * close() does nothing, so one SQLiteDatabase handle stays open and is reused by later calls.
 */
package com.melvenia.android.model.cache.dbImpl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteOpenHelper;

import com.brinevik.android.help.PrintLog;
import com.brinevik.android.sdk.HdmManager;

import java.lang.ref.WeakReference;

public class DBHelper extends SQLiteOpenHelper {
	/**
	 * Volatile so that the double-checked creation in getInstance publishes a fully built helper
	 * to other threads.
	 */
	private static volatile DBHelper mInstance = null;
	/**
	 * Cached handle shared by getWritableDB and getReadableDB; whichever call opened it first is
	 * reused by both until it closes.
	 */
	private SQLiteDatabase db;
	private WeakReference<Context> mContextRef;
   
	/**
	 * Overwritten with the previous schema version when onUpgrade runs; otherwise it stays 5.
	 */
	public int OLD_DATABASE_VERSION = 5;
	//数据库版本
	public final static int DATABASE_VERSION = 26;

	/**
	 * This constant, not the one in DBConfig, names the file that is opened.
	 */
	public final static String DATABASE_NAME = "flytone.db";
	/**
	 * Zero-length array used only as a monitor. Every insert, query, update, delete and excute
	 * call synchronizes on it, so calls from different threads take turns on the shared handle.
	 */
	private static final byte[] btLock = new byte[0];
   private DBHelper(Context context) {
       super(context, DATABASE_NAME, null, DATABASE_VERSION);
       this.mContextRef = new WeakReference<Context>(context);
   }

   /**
    * Lazily creates the helper with HdmManager.getInstance() as its Context. The second null check
    * inside the lock stops two threads from each building one.
    */
   public static DBHelper getInstance() {
		if (mInstance == null) {
			synchronized (DBHelper.class) {
				if (mInstance == null) {
					mInstance = new DBHelper(HdmManager.getInstance());
				}
			}
		}
		return mInstance;
	}

   /**
    * SQLiteOpenHelper calls this only when the database file is new, and the statements run in
    * this order.
    */
   @Override
   public void onCreate(SQLiteDatabase db) {
	   db.execSQL(DBConfig.CREATE_NEED_PLGUINS_INFO_TABLE);
	   db.execSQL(DBConfig.CREATE_OPUS_INFO_TABLE);
	   db.execSQL(DBConfig.CREATE_CONTENTINFO_TABLE);
	   db.execSQL(DBConfig.CREATE_DOWNLOADLIST_TABLE);
	   db.execSQL(DBConfig.CREATE_DOWNLOADTHREAD_TABLE);
	   db.execSQL(DBConfig.CREATE_COMMAND_TABLE);
	   db.execSQL(DBConfig.CREATE_LOCAL_HISTORY_TABLE);
	   db.execSQL(DBConfig.CREATE_ORDER_TABLE);
	   db.execSQL(DBConfig.CREATE_QBOOKDIR_TABLE);
	   db.execSQL(DBConfig.CREATE_COLORED_COMIC_SEND_TABLE);
	   db.execSQL(DBConfig.CREATE_PUSH_TOPIC_TABLE);
	   db.execSQL(DBConfig.CREATE_PLUGIN_DONWLOADED_TABLE);
	   db.execSQL(DBConfig.CREATE_CACHE_DATA_TABLE);
	   db.execSQL(DBConfig.CREATE_SEARCH_HISTORY_TABLE);
  }
   
   /**
    * Called when the stored version is below DATABASE_VERSION. It records the old version, logs
    * both, and passes the database to DBUpgradeHelp, whose constructor only stores it.
    */
   @Override
   public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
       OLD_DATABASE_VERSION = oldVersion;
       PrintLog.d("FavoriteItem", "new =" + newVersion + ", old="
               + oldVersion);
       new DBUpgradeHelp(db);
   }

	/**
	 * Opens a writable database only when there is no handle or the cached one is closed.
	 */
	public void getWritableDB() {
		if (null == db || !db.isOpen()) {
			db = getWritableDatabase();
		}
	}

	private void getReadableDB() {
		if (null == db || !db.isOpen()) {
			db = getReadableDatabase();
		}
	}

	/**
	 * This method and the next two do nothing while db is null and take no lock; the write methods
	 * call them while holding btLock.
	 */
	public void beginTransaction() {
		if (null != db) {
			db.beginTransaction();
		}
	}

	public void setTransactionSuccessful() {
		if (null != db) {
			db.setTransactionSuccessful();
		}
	}

	public void endTransaction() {
		if (null != db) {
			db.endTransaction();
		}
	}

	/**
	 * Empty override of SQLiteOpenHelper.close, so the close calls in the finally blocks below
	 * leave db open for reuse.
	 */
	public void close() {
	}

	/**
	 * 插入记录
	 */
	public long insert(ContentValues values, String table) {
		// Stays -1 when an exception skips db.insert; SQLiteDatabase.insert also returns -1 when
		// it fails on its own.
		long result = -1;
		synchronized (btLock) {
			try {
				getWritableDB();
				beginTransaction();
				result = db.insert(table, null, values);
				setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// A disk-full error can surface when the transaction ends, so it is caught here
				// and close still runs.
				try {
					endTransaction();
				} catch (SQLiteFullException e) {
					e.printStackTrace();
				}
				close();
			}
		}
		return result;
	}

	/**
	 * Runs one raw statement without a transaction; it returns false only when execSQL throws.
	 */
	public Boolean insert(String sql) {
		synchronized (btLock) {
			try {
				getWritableDB();
				db.execSQL(sql);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			} finally {
				close();
			}
		}
		return true;
	}

	/**
	 * 查询记录
	 */
	public Cursor queryBySql(String sql, String[] selectionArgs) {
		synchronized (btLock) {
			getReadableDB();
			Cursor cur = null;
			try {
				// Returns null when rawQuery throws SQLException. Otherwise the cursor starts on
				// its first row, or on no row if the result is empty.
				cur = db.rawQuery(sql, selectionArgs);
				cur.moveToFirst();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return cur;
		}

	}

	public Cursor queryBySql(String sql) {
		synchronized (btLock) {
			getReadableDB();
			Cursor cur = null;
			try {
				// Passes no bind arguments, so sql must carry any values itself.
				cur = db.rawQuery(sql, null);
				cur.moveToFirst();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return cur;
		}

	}

	/**
	 * 查询记录并排序
	 */

	public Cursor query(String tableName, String[] columns, String selection,
			String[] selectionArgs, String orderBy) {
		Cursor cur = null;
		synchronized (btLock) {
			getReadableDB();
			try {
				cur = db.query(tableName, columns, selection, selectionArgs,
						null, null, orderBy);
				cur.moveToFirst();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return cur;
		}
	}

	public Cursor query(String tableName, String[] columns, String selection,
			String[] selectionArgs) {
		synchronized (btLock) {
			getReadableDB();
			Cursor cur = null;
			// Returns null if no database was opened or the query throws SQLException; a failing
			// moveToFirst is ignored.
			if (null == db) {
				return cur;
			}
			try {
				cur = db.query(tableName, columns, selection, selectionArgs,
						null, null, null);
			} catch (SQLException e) {
				return cur;
			}
			try {
				cur.moveToFirst();
			} catch (SQLException e) {
			}
			return cur;
		}
	}

	/**
	 * Like insert(String) but reports no result; only SQLException is caught.
	 */
	public void excute(String sql) {
		synchronized (btLock) {
			try {
				getWritableDB();
				db.execSQL(sql);
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				close();
			}
		}
	}

	/**
	 * 删除记录
	 */
	public int delete(String table, String whereClause, String[] whereArgs) {
		int result = 0;
		synchronized (btLock) {
			try {
				getWritableDB();
				beginTransaction();
				result = db.delete(table, whereClause, whereArgs);
				setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
				// The finally block still ends the transaction before this 0 is returned. Because
				// setTransactionSuccessful was skipped, ending the transaction rolls the change
				// back.
				return 0;
			} finally {
				endTransaction();
				close();
			}
		}
		return result;
	}

	/**
	 * 更新记录
	 */
	public int update(String table, ContentValues values, String whereClause,
			String[] whereArgs) {
		int result = 0;
		synchronized (btLock) {
			try {
				getWritableDB();
				beginTransaction();
				// result stays 0 when db is null or an SQLException is thrown, and the transaction
				// then ends without being marked successful.
				if (null != db) {
					result = db.update(table, values, whereClause, whereArgs);
				}
				setTransactionSuccessful();
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				endTransaction();
				close();
			}
		}

		return result;
	}
}
