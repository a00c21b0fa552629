/*
 * Defines the local SQLite database that stores ride tickets. The platform helper opens the file
 * under a fixed name and version, calls onCreate to build the tickets table the first time the
 * file is created, and calls onUpgrade when the stored version is lower than the version given
 * here.
 */
package com.nordalix.mybus.custombus;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库帮助类，继承自SQLiteOpenHelper
 *
 */
public class DbOpenHelper extends SQLiteOpenHelper {
	private static String name = "mydb.db"; // 数据库名称
	/**
	 * Passed to the super constructor; raising it makes the framework call onUpgrade with the old
	 * and new numbers on the next open.
	 */
	private static int version = 1; // 数据库版本
	public static final String TABLE_NAME = "tickets"; // 存放车票的本地数据表
	public static final String DATE_CLOUMS = "rideDate"; // 乘车日期字段
	/**
	 * The rideDate column matches DATE_CLOUMS, and isUpload is an integer flag, since SQLite has
	 * no boolean type.
	 */
	private static final String createSql = "create  table tickets ("
			+ "id integer primary key autoincrement,"
			+ "orderId varchar(64)," // 订单id
			+ "classId varchar(64)," // 车次id
			+ "startStation varchar(64),"
			+ "endStation varchar(64),"
			+ "rideDate varchar(64),"
			+ "phone varchar(64),"
			+ "cityCode varchar(64),"
			+ "isUpload integer," // 是否已上传至服务器
			+ "startNum varchar(64)"
			+ ")";

	/**
	 * @param context
	 *            上下文
	 */
	public DbOpenHelper(Context context) {
		super(context, name, null, version);
	}

	/**
	 * 建表
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createSql);
	}

	/**
	 * 删除数据库
	 *
	 * @param context
	 *            上下文
	 * @return 删除结果
	 */
	public boolean deleteDatabase(Context context) {
		// Removes the whole database file by its fixed name, not only the tickets table, and
		// returns the platform's result.
		return context.deleteDatabase(name);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("alter table person add sex varchar(8)");
	}
}
