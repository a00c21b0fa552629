/*
 * Holds the database file name, the table names and the CREATE TABLE statements, most of which
 * DBHelper.onCreate executes. Each statement uses IF NOT EXISTS, so running it against a database
 * that already has the table leaves that table untouched. Most tables fill add_date at insert with
 * datetime('now','localtime'), which stores device local time rather than UTC.
 */
package com.melvenia.android.model.cache.dbImpl;

public class DBConfig {
	/**
	 * Same value as DBHelper.DATABASE_NAME, which is the constant DBHelper actually opens; keep
	 * the two equal.
	 */
	public final static String DATABASE_NAME = "flytone.db";
	/**
	 * Each name is spliced into its CREATE statement below; CacheDataStrategy uses CACHE_DATA as
	 * its tableName.
	 */
	public final static String CONTENT_INFO_TABLE = "content_info";
	public final static String OPUS_INFO_TABLE = "opus_info";
	public final static String DOWNLOADLIST_TABLE = "downloadlist";
	public final static String DOWNLOADTHREAD_TABLE = "downloadthread";
	public final static String COMMAND_TABLE = "command";
	public final static String LOCAL_HISTORY_TABLE = "local_history_info";
	public final static String ORDER_TABLE = "order_info";
	public final static String ORDER_TABLE_TEMP = "order_info_temp";
	public final static String QBOOK_DIR_TABLE = "qbook_dir";
	public final static String NEED_PLGUINS_INFO_TABLE = "need_plugin_info";
	public final static String COLORED_COMIC_SEND = "colored_comic_send";
	public final static String PUSH_TOPIC_INFO_TABLE = "push_topic";
	public final static String PLUGIN_DONWLOADED_TABLE = "plugin_downloaded";
	public final static String CACHE_DATA = "cache_data";
	public final static String SEARCH_HISTORY_TABLE = "search_history_info";

	/**
	 * autoid is assigned by SQLite and add_date fills itself. Inserts must supply package_name and
	 * class_name, both declared not null.
	 */
	public final static String CREATE_NEED_PLGUINS_INFO_TABLE = "CREATE TABLE IF NOT EXISTS "
			+ NEED_PLGUINS_INFO_TABLE
			+ "("
			+ "autoid integer primary key autoincrement,"

			+ "  channel_id integer,"

			+ "  package_name text not null,"

			+ "  class_name text not null,"

			+ "  add_date datetime"
			+ " default (datetime('now', 'localtime')) " + ");";

	/**
	 * Keyed by opus_autoid, a text key the caller supplies rather than an autoincrement. Every
	 * other column has a default, so a row needs only that key.
	 */
	public final static String CREATE_OPUS_INFO_TABLE = "CREATE TABLE IF NOT EXISTS "
			+ OPUS_INFO_TABLE
			+ " ("

			+ "opus_autoid text primary key,"

			+ "  channel_id integer default 0,"

			+ "  opus_id text default null,"

			+ "  opus_name text default null,"

			+ "  author text default null,"

			+ "  opus_notice text default null,"

			+ "  tag_value text default null,"

			+ "  cp_name text default null,"

			+ "  status integer default 0,"

			+ "  attention integer default 0,"

			+ "  flower_num integer default 0,"

			+ "  egg_num integer default 0,"

			+ "  is_support_whole_order integer default 0,"

			+ "  is_whole_ordered integer default 0,"

			+ "  star int default 0,"

			+ "  description text default null,"

			+ "  thumbnail_save_path text default null,"

			+ "  thumbnail_url text default null,"

			+ "  total_num integer default 0,"

			+ " downloaded_num integer default 0,"

			+ " add_date datetime default("
			+ "datetime('now', 'localtime'))"
			+ ");";

	/**
	 * Keyed by content_autoid, with opus_autoid and content_id required. A content row links to
	 * opus_info only by equal opus_autoid values, because no foreign key is declared.
	 */
	public final static String CREATE_CONTENTINFO_TABLE = "CREATE TABLE IF NOT EXISTS "
			+ CONTENT_INFO_TABLE
			+ " ("

			+ "content_autoid text primary key,"

			+ "  channel_id integer default 0,"

			+ "  opus_autoid text not null,"

			+ "  opus_id text default null,"

			+ "  content_id text not null,"

			+ "  content_name text default null,"

			+ "  download_url text default null,"

			+ "  quality integer default 1 ,"

			+ " mark_page integer default 0 ,"

			+ " total_page integer default 0 ,"

			+ " index_id integer default 0 ,"

			+ " watch_type integer default 0 ,"

			+ " content_length long default 0 ,"

			+ " is_old integer default 0 ,"

			+ " plugin_type integer default 0 ,"

			+ " is_free integer default 0,"

			+ " head_time int default 0,"

			+ "  tail_time int default 0,"

			+ "  add_date datetime" + " default("
			+ "datetime('now', 'localtime'))" + ");";

	/**
	 * Has no primary key or unique constraint, so two rows with the same content_autoid can both
	 * exist. is_ordered and is_watched start at 0.
	 */
	public final static String CREATE_ORDER_TABLE = "CREATE TABLE IF NOT EXISTS "
			+ ORDER_TABLE
			+ " ("

			+ "content_autoid text not null,"

			+ "  opus_autoid text not null,"

			+ "  channel_id integer default 0,"

			+ "  opus_id text not null,"

			+ "  content_id text not null,"

			+ "  is_ordered integer default 0,"

			+ "  is_watched integer default 0,"

			+ "  add_date datetime default (datetime('now', 'localtime')) " + ");";

	/**
	 * Like order_info, but it also requires user_id, and is_order defaults to 1 rather than 0.
	 */
	public final static String CREATE_ORDER_TABLE_TEMP = "CREATE TABLE IF NOT EXISTS "
			+ ORDER_TABLE_TEMP
			+ " ("

			+ "content_autoid text not null,"

			+ "  opus_autoid text not null,"

			+ "  user_id text not null,"

			+ "  channel_id integer default 0,"

			+ "  opus_id text not null,"

			+ "  content_id text not null,"

			+ "  is_order integer default 1,"

			+ "  add_date datetime default (datetime('now', 'localtime')) " + ");";

	/**
	 * finish_date defaults to the insert time just as add_date does, so the two match until an
	 * update sets finish_date. status starts at 1 and progress at 0.
	 */
	public final static String CREATE_DOWNLOADLIST_TABLE = "CREATE TABLE IF NOT EXISTS "
			+ DOWNLOADLIST_TABLE
			+ " ("

			+ "autoid integer primary key autoincrement,"

			+ "  content_autoid text,"

			+ "  content_length integer default 0,"

			+ "  progress integer default 0,"

			+ "  save_path text default null,"

			+ "  status integer default 1,"

			+ " add_date datetime default (datetime('now', 'localtime')),"

			+ " finish_date datetime default ("
			+ "datetime('now', 'localtime')));";

	/**
	 * 断点续传信息
	 */
	public final static String CREATE_DOWNLOADTHREAD_TABLE = "CREATE TABLE IF NOT EXISTS "
			+ DOWNLOADTHREAD_TABLE
			+ " ("

			+ "autoid integer primary key autoincrement,"

			+ "  content_autoid text not null,"

			+ "  threadid integer,"

			+ "  position integer);";

	/**
	 * Only request is required. status starts at -1, num at 0, and action at 0 on each new row.
	 */
	public final static String CREATE_COMMAND_TABLE = "CREATE TABLE IF NOT EXISTS "
			+ COMMAND_TABLE
			+ " ("

			+ "autoid integer primary key autoincrement,"

			+ "  request integer not null,"

			+ "  action integer default 0,"

			+ "  params text,"

			+ "  status integer default -1,"

			+ "  num integer default 0,"

			+ "  add_date datetime default (" + "datetime('now', 'localtime')));";

	/**
	 * 本地历史记录表
	 */
	public final static String CREATE_LOCAL_HISTORY_TABLE = "CREATE TABLE IF NOT EXISTS "
			+ LOCAL_HISTORY_TABLE
			+ "("
			+ "autoid integer primary key autoincrement,"

			+ "  channel_id integer default 0,"

			+ "  opus_id text not null,"

			+ "  opus_name text not null,"

			+ "  content_id text,"

			+ "  content_name text,"

			+ "  opus_url text,"

			+ "  opus_wap_url text,"

			+ "  last_content_name text,"

			+ "  is_update integer default 0,"

			+ "  is_recommend integer default 0,"

			+ "  watch_type integer default -1,"

			+ "  is_only_online integer default 0,"

			+ "  current_obj text,"

			+ "  total text,"

			+ "  plugin_type integer default 0,"

			+ "  quality integer default 1,"

			+ "  next_content_id text,"

			+ "  url text,"

			+ "  index_id integer default 0,"

			+ "  local_index_id integer default 0,"

			+ "  last_index integer default 0,"

			+ "  is_free integer default 0,"

			+ "  first_content_id text,"

			+ "  add_date datetime" + " default ("
			+ "datetime('now', 'localtime')) " + ");";

	/**
	 * Uses _id as its autoincrement key and send_time in place of add_date as the timestamp
	 * column.
	 */
	public final static String CREATE_COLORED_COMIC_SEND_TABLE = "CREATE TABLE IF NOT EXISTS "
			+ COLORED_COMIC_SEND
			+ " (_id INTEGER primary key autoincrement,"

			+ "recevice_name TEXT,"

			+ "recevice_num TEXT,"

			+ "send_time DATETIME default (datetime('now','localtime')),"

			+ "send_status INTEGER,"

			+ "opus_url TEXT,"

			+ "opus_id TEXT);" + ");";

	/**
	 * Keyed by content_autoid, with content_id and content_name required. status is stored as text
	 * and charge as an integer defaulting to 0.
	 */
	public final static String CREATE_QBOOKDIR_TABLE = "CREATE TABLE IF NOT EXISTS "
			+ QBOOK_DIR_TABLE
			+ " ("

			+ "content_autoid text primary key,"

			+ "  channel_id integer default 0,"

			+ "  opus_id text default null,"

			+ "  content_id text not null,"

			+ "  content_name text not null,"

			+ "  pre_content_id text default null,"

			+ "  next_content_id text default null,"

			+ "  status text default null,"

			+ "  charge integer default 0 ,"

			+ " add_date datetime" + " default("
			+ "datetime('now', 'localtime'))" + ");";

	/**
	 * create_time is text, not null and without a default, so every insert must supply it along
	 * with topic_id.
	 */
	public final static String CREATE_PUSH_TOPIC_TABLE = "CREATE TABLE IF NOT EXISTS "
			+ PUSH_TOPIC_INFO_TABLE
			+ " ("

			+ "autoid integer primary key autoincrement, "

			+ "topic_id text not null,"

			+ "create_time text not null" + ");";

	/**
	 * SQLite does not enforce the 100 in varchar(100), so longer downpath values are stored whole.
	 * threadid and downedlength have no defaults and stay null unless set.
	 */
	public final static String CREATE_PLUGIN_DONWLOADED_TABLE = "CREATE TABLE IF NOT EXISTS "
			+ PLUGIN_DONWLOADED_TABLE
			+ "("
			+ "autoid INTEGER primary key autoincrement,"
			+ "downpath varchar(100),"
			+ "threadid"
			+ " INTEGER,"
			+ "downedlength"
			+ " INTEGER" + ");";

	/**
	 * cache_id is the primary key that CacheDataStrategy matches on when it updates and deletes.
	 * SQLite accepts the declared type names String and long as they stand, and create_time is
	 * read back with getLong.
	 */
	public final static String CREATE_CACHE_DATA_TABLE = "CREATE TABLE IF NOT EXISTS "
			+ CACHE_DATA
			+ "("
			+ "cache_id"
			+ " text primary key,"

			+ "data" + " String ,"

			+ "create_time" + " long " + ");";

	/**
	 * Callers set only search_word; autoid and add_date fill themselves, and nothing stops the
	 * same word from being stored twice.
	 */
	public final static String CREATE_SEARCH_HISTORY_TABLE = "CREATE TABLE IF NOT EXISTS "
			+ SEARCH_HISTORY_TABLE
			+ "("
			+ "autoid integer primary key autoincrement,"

			+ "  search_word text,"

			+ "  add_date datetime default (datetime('now', 'localtime')) " + ");";
}
