/*
 * Shared integer codes for the download module. They cover operation result codes, the status of a
 * download entity, and control values used with the DOWNLOAD_CONTROL action string.
 */
package com.melvenia.android.download;

public class DownloadConfig {

	/*操作结果状态  */
	public static final int SUCCESS=0; 
	public static final int DATA_ALLREADY_EXISTS=1;//已存在
	public static final int EXCEPTION =2;//异常
	/**
	 * The value 3 is not used among the result codes.
	 */
	public static final int EXTERNAL_MEMORY_LESS=4;
	/*下载的实体类状态*/
	public static  final int STATUS_NONE     	= 0;
	public static  final int STATUS_WAIT     	= 1;
	public static  final int STATUS_DOWNLOADING = 2;
	public static  final int STATUS_PAUSE    	= 3;
	public static  final int STATUS_ERROR    	= 4;
	public static  final int STATUS_COMPLETE 	= 5;
	/**
	 * It has the value 0, the same as STATUS_NONE.
	 */
	public static  final int STATUS_DELETE 		= 0;
	public static  final int STATUS_AUTH_FAIL = 6;			// 鉴权失败[单独出现]
	public static  final int STATUS_AUTH_SUCCESS = 7;		// 鉴权成功[租用后自动出现]
	public static  final int STATUS_DOWNLOAD_FAIL = 8;		// 下载失败[联网中断]
	
	public static final String DOWNLOAD_CONTROL = "DOWNLOAD_SERVICE.ACTION_CONTROL";
	/**
	 * Among the control values, PAUSE_ALL and DELETE_ALL are negative, while PAUSE_ALL_CHARGE and
	 * WAIT_ALL are positive.
	 */
	public static final int PAUSE_ALL = -101;
	public static final int PAUSE_ALL_CHARGE = 102;
	public static final int WAIT_ALL = 11;
	public static final int DELETE_ALL = -100;
}
