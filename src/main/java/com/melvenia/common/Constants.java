/*
 * Holds the program's shared constants: int codes, timings, page sizes, error texts, and package
 * and class names used to reach other apps. A few values are computed once, when the class is
 * first loaded: the channel ids come from ChannelEnum and the download-info path comes from
 * FileManager.getSDCardPath(). A few fields are mutable statics rather than constants, so a change
 * made anywhere is seen by every later reader.
 */
package com.melvenia.common;

import java.io.File;

/**
 * 系统数据常量类
 */
public class Constants {

	/**
	 * 激活服务请求的短信内容发送号码
	 */
	public static final String PHONE_NUM = "10650000000";

	public final static String TAG = "OMS2";

	/** 查询渠道操作的连接符 */
	public static final String CATEGORY_SPLIT_CHAR = "&";

	/**
	 * A two-character separator, distinct from the single "&" used for channel queries.
	 */
	public static final String SPLIT_CHAR = "##";

	/** 添加微件的服务名 */
	public static final String WIDGET_SEVICE_NAME = "com.brinevik.android.widget.WidgetService";

	public static final int TRUE = 1;

	public static final int FALSE = 0;

	/**
	 * 业务渠道组
	 */
	public static final int BUSINESS_CHANNEL_ID_ALL = ChannelEnum.ALL.toInt(); // 所有

	/**
	 * Because these ids are set by calling toInt() rather than by literals, they are not
	 * compile-time constants and cannot be used as switch case labels.
	 */
	public static final int BUSINESS_CHANNEL_ID_CARTOON = ChannelEnum.CARTOON.toInt(); // 动漫

	public static final int BUSINESS_CHANNEL_ID_ANIMATION = ChannelEnum.ANIMATION
			.toInt(); // 动画

	public static final int BUSINESS_CHANNEL_ID_THEME = ChannelEnum.THEME.toInt(); // 主题

	public static final int BUSINESS_CHANNEL_ID_ORIGINAL = ChannelEnum.ORIGINAL
			.toInt(); // 原创
	/**
	 * The default host and port pair, meant to be used together.
	 */
	public final static String DEFAULT_HOST = "10.0.0.172";

	public final static int DEFAULT_PORT = 80;

	public final static int DATA_NUM_ZORE = 0;

	/**
	 * In this login mode flag, true means a visitor and false means a user.
	 */
	public final static boolean USER_LOGIN = false;
	
	public final static boolean VISITOR_LOGIN = true;

	/**
	 * 30000 milliseconds, which is 30 seconds.
	 */
	public final static int SLEEP_MILLISECOND = 30000;

	public final static String ERROR = "error";
	/** 错误提示语 **/
	public final static String ERROR_TIP01 = "未知的错误";
	/**
	 * Each message is a fixed text for one failure kind, alongside ERROR_TIP01.
	 */
	public final static String ERROR_TIP02 = "未获取到值";
	public final static String ERROR_TIP03 = "参数有误";

	public final static int DIALOG_ID = 1;

	/**
	 * Paired show and hide message codes, 0 and 1; a handler tells them apart only by this value.
	 */
	public final static int MESSAGE_SHOW = 0;

	public final static int MESSAGE_HIDE = 1;

	public final static int OPUS_DETAIL_DIR_NUM = 100;

	public final static int THIRD_OPUS_DETAIL_DIR_NUM = 10000;
	
	/**
	 * Indices of the detail sections: introduction 0, directory 1, content 2.
	 */
	public final static int DETAIL_NODE_INTRODUCE = 0;

	public final static int DETAIL_NODE_DIR = 1;

	public final static int DETAIL_NODE_CONTENT = 2;

	public final static int SHOW_ADVERTISING = 500;

	// 显示2级导航栏的停留时间
	public final static int SHOW_SECOND_BAR_TIME = 3500;

	public static final int GET_MESSAGE_RETRY_TIMES = 3; // 获取激活短信时重试次数

	public static final int GET_MESSAGE_RETRY_DELAY = 5;

	public static final int COUNT_TIME = 60; // 激活的邀请码设置的倒计时秒数
	/**
	 * 我的空间中的类别
	 */
	public final static int MYSPACE_COLLECTION = 1; // 收藏

	public final static int MYSPACE_MARK = 2; // 书签

	public final static int MYSPACE_COMMENT = 3; // 点评

	public final static int MYSPACE_ORDER = 4; // 订制

	public final static int MYSPACE_CONSUME = 5; // 消费
	/**
	 * OMS 分页数目
	 */
	public static final int RES_PAGE_LIMIT = 10;

	public static final int RES_PAGE_CAIYIN = 10;

	public static final int RES_NUMBER_THEME = 10;

	/**
	 * Integer arithmetic multiplies first, so 10 * 6 / 5 = 60 / 5 = 12 with no truncation loss;
	 * changing RES_PAGE_CAIYIN rescales it.
	 */
	public static final int RES_NUMBER_CAIYIN = RES_PAGE_CAIYIN * 6 / 5;

	public static final int RES_NUMBER_LONG = 20;
	
	public static final int RES_NUMBER_V3 = 12;
	/**
	 * 品牌item之间的间隙
	 */
	public static final int BRAND_ITEM_SPACING = 9;

	public static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";

	/**
	 * OMS 执行搜索动作包名：com.brinevik.android.searchEngine
	 */
	public static final String SEARCH_ENGINE = "com.brinevik.android.searchEngine";

	/**
	 * OMS 卸载APK包名
	 */
	public static final String OLD_APK_PACKAGENAME = "com.MoScreen.AndroidG3";

	/**
	 * 已下载信息文件路径
	 */
	public static final String OLS_DOWNLOAD_FILE_PATH = FileManager
			.getSDCardPath() + File.separator + "G3Comic" + File.separator
			+ "Setting" + File.separator + "downloaded_info.txt";

	/**
	 * 调用动画播放器
	 */
	public static final String ANIMATION_PLAYER_PACKAGE = "com.temobi.android.tplayer.dmcj";

	/**
	 * 调用xingbook 包名
	 */
	public static final String XINGBOOK_PACKAGE = "com.xingbook.cmccdm";

	/**
	 * 调用xingbook 默认显示 启动画面
	 */
	public static final String XINGBOOK_CLASS = "com.xingbook.cmccdm.activity.PluginStartAct";

	/**
	 * Used with ANIMATION_PLAYER_PACKAGE to name one explicit component in the player app.
	 */
	public static final String ANIMATION_PLAYER_CLASS = "com.temobi.android.tplayer.dmcj.CallPlayer";

	/**
	 * 调用jp阅读器
	 */

	public static final String CARTOON_JP_PLAYER_PACKAGE = "jp.realizemobile.bookstore";

	/**
	 * Used with CARTOON_JP_PLAYER_PACKAGE; the class is given by its full name, so it need not
	 * share the package constant's prefix.
	 */
	public static final String CARTOON_JP_PLAYER_CLASS = "jp.softbank.realizemobile.comicviewer.ViewerMainActivity";

	/**
	 * 调用jp动漫 DRM阅读器
	 */
	public static final String ANIMATION_DRM_PACKAGE = "jp.drmh.MDSample";

	/**
	 * 调用jp动漫 DRM阅读器
	 */
	public static final String ANIMATION_DRM_CLASS = "jp.drmh.MangaDo.Start";
	/**
	 * 是否调用jp阅读器
	 */
	public static final boolean START_JP_PLAYER = true;
	/**
	 * 调用漫画阅读器
	 */
	public static final String CARTOON_PLAYER_PACKAGE = "com.android.cartoonplayer";

	/**
	 * Paired with CARTOON_PLAYER_PACKAGE to start that activity directly.
	 */
	public static final String CARTOON_PLAYER_CLASS = "com.android.cartoonplayer.Activity_Move";

	/**
	 * OMS 动态显示checkItem showdowningDialog=true; 判断 取消 确认对话框
	 * showdowningDialog=false; 判断 停止 开始对话框
	 */
	public static boolean showdowningDialog = true;

	/**
	 * This field is not final, so any code can switch it, and every reader sees the current value.
	 */
	public static boolean CHANNEL_LIST_SHOW = true;

	/**
	 * 登录开始/结束标记
	 */
	public static final String FLAG_LOGIN_START = "oms:login:start";

	/**
	 * Matches FLAG_LOGIN_START to mark where a login begins and ends.
	 */
	public static final String FLAG_LOGIN_END = "oms:login:end";

	/**
	 * ‘我的空间’用户登陆时未订购的前端用户提示
	 */
	public final static int TOAST_LAST1 = 5000;

	/**
	 * OMS 专辑id 专辑名字
	 */
	public static String sQueryConditionString = null;

	/**
	 * OMS 动画登陆状态
	 */
	public static final String LOGIN_CANCEL = "cancel";

	/**
	 * OMS 更新登陆状态
	 */
	public static final String LOGIN_UPDATE = "login_update";

}
