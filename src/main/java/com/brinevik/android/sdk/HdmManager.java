/*
 * Sets up the app at startup and keeps app-wide state in static fields. init(Application) stores
 * the Application and then sets up statistics, the channel id, toasts, message routing, the
 * download service, networking, comic plugin paths and image loading; the helpers it calls read
 * that stored Application, so it must run first. Activities register through addActivity and
 * removeActivity into a newest-first list, and getCurrentActivityContext scans that list to supply
 * a live context for signature lookup and the cache-clearing dialog. start opens the channel
 * screen from bundle values, and clearCache deletes plugin download records and then removes cache
 * files in a background task.
 */
package com.brinevik.android.sdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.zkyc.config.CartoonConfig;
import com.android.zkyc.config.ComicPathConfig;
import com.android.zkyc.log.DebugLog;
import com.melvenia.android.download.DownloadService;
import com.melvenia.android.model.cache.dbImpl.PluginDownLoaderService;
import com.melvenia.android.staticstics.BaseStaticstics;
import com.melvenia.common.CacheDel;
import com.melvenia.common.FileManager;
import com.melvenia.common.dataprovider.AppConfigDP;
import com.melvenia.message.MessageRoute;
import com.brinevik.android.ChannelScrollTabActivity;
import com.brinevik.android.OpusDetailActivity;
import com.brinevik.android.help.AsyncTask;
import com.brinevik.android.help.DeviceHelp;
import com.brinevik.android.help.PrintLog;
import com.brinevik.android.help.SharedPreferencesHelp;
import com.brinevik.android.utils.AppUtil;
import com.brinevik.android.utils.ProgressDialogHelp;
import com.brinevik.android.utils.ToastUtil;
import com.brinevik.framwork.encrypt.MD5;
import com.brinevik.framwork.image.ImageLoadHelper;
import com.brinevik.android.net.NetworkUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 类：HdmManager <br>
 * 功能描述：漫画管理类 <br>
 * 
 */
public class HdmManager {

	/**
	 * 应该在Application中设置值，因为很多地方会用到，则以静态变量保存
	 */
	private static Application Instance = null;

	/**
	 * Filled in by init() from the stored Application, so it stays null until init(Application)
	 * has run.
	 */
	public static ActivityManager activityManager;
	// 漫画省份信息
	public static String currentProvinceId = "01";

	
	
	// depress来标记如果这个request请求返回异常就一直重复请求，直到返回成功
	public static int RE_GET_MANBI = 1;
	
	public static boolean REQUEST_UPDATE_MANBI = false;
	
	// 是否是从包月的OrderActivity进入充值界面的
	public static boolean sIsFromOrderActivity = false;
	// 是否订购成功
	public static boolean sIsOrderSucess = false;
	// 用于判断当前是否有跳转的Activity
	public static boolean sIsActivityExist = false;
	// 用于判断是否有订购包月的Activity
	public static boolean sIsHaveOrderActivity = false;
	//判断skin是否触发过下载
	public static boolean sIsThemeDownload = false;
	
	public static boolean sIsStartOneAction = false;

	public static String currentProvinceName = "全国";
	
	public static int shareFlag = 0;
	
	/**
	 * 静态变量记录signMD5值，该值为固定值，不需要每次都访问packagemanager对象
	 */
	private static String signMD5="5D345CEC413A7DA41BA83DA16C293419";

	public static final String ACTION_CHANNEL_JUMP = "action.channel_jump";
	public static final String KEY_CHANNEL_NAME = "channel_name";
	public static final String KEY_CHANNEL_ID = "channel_id";

	public static void init(Application application) {
		// Instance must be assigned first, because initStaticstics, init() and
		// getDownloadServiceIntent all read it and would fail on a null Application otherwise.
		Instance = application;

		// 初始化统计SDK框架
		initStaticstics();
		// 获取渠道号码
		AppConfigDP.channelId = AppUtil.getChannelIdFromMainfest(application);
		// 记录SDK版本是否高于14
		DeviceHelp.setSDKVersionIsOver14();

		ToastUtil.init(application);
		init();

		NetworkUtils.init(application);
		initComicPlugin();

		SharedPreferencesHelp.setHaveNewFunc(true);
		
		PrintLog.i("init", "end:" + System.currentTimeMillis());

		// 初始化图片加载
		ImageLoadHelper.init(application);
	}

	/**
	 * 方法名 : initStaticstics
	 * 方法描述 : 初始化统计插件
	 */
	private static void initStaticstics() {
		// A failure in the statistics setup is printed and swallowed, so the rest of startup still
		// runs.
		try {
			BaseStaticstics.getInstance().initStaticstics(Instance);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 方法名 : init 方法描述 : 主要用于初始化核心部分的代码和类
	 */
	private static void init() {
		MessageRoute.init();

		startDownloadService();

		activityManager = (ActivityManager) Instance
				.getSystemService(Context.ACTIVITY_SERVICE);
	}

	/**
	 * 启动后台的下载服务
	 */
	private static void startDownloadService() {
		// Starts the service through the application context rather than an activity, so starting
		// it does not depend on any screen being open.
		Instance.getApplicationContext().startService(getDownloadServiceIntent());
	}


	/**
	 * 获取下载服务的Intent
	 * @return
	 */
	private static Intent getDownloadServiceIntent() {
		Intent intent = new Intent();
		intent.setClass(Instance.getApplicationContext(), DownloadService.class);
		return intent;
	}

	/**
	 * 方法名 : initComicPlugin 
	 * 方法描述 : 初始化漫画插件
	 */
	private static void initComicPlugin() {
		setComicPluginFileDirectory();

		setComicCacheFilesNumber(10);
	}
	/**
	 * 方法名 : setComicCacheFilesNumber 
	 * 方法描述 : 设置漫画缓存文件的个数
	 */
	private static void setComicCacheFilesNumber(int num) {
		CartoonConfig.cacheFileCount = 10;
	}

	/**
	 * 方法名 : setComicPluginLog 
	 * 方法描述 : 设置漫画插件的日志参数
	 * @param show
	 */
	private void setComicPluginLog(boolean show) {
		DebugLog.logEnabled = show;
		DebugLog.debugEnabled = show;
	}

	/**
	 * 方法名 : setComicPluginFileDirectory 
	 * 方法描述 : 设置临时文件和压缩漫画内容存储的目录
	 */
	private static void setComicPluginFileDirectory() {
		// cacheDir appends Ab_cache and a separator directly to the comic folder path, so it nests
		// inside that folder only if the path already ends in a separator; rootDir is the folder
		// itself.
		ComicPathConfig.cacheDir = FileManager.getComicFolderPath()
				+ "Ab_cache" + File.separator;
		ComicPathConfig.rootDir = FileManager.getComicFolderPath();
	}

	public static Application getInstance() {
		return Instance;
	}

	/**
	 * 获得该APK的context
	 * 
	 * @return
	 */
	public static Context getAppcationContext() {
		// Returns the newest registered activity that is not finishing, or else the main activity,
		// so the result is an activity context and is null when neither exists.
		Context context = getCurrentActivityContext();
		return context;
	}
	
	/**
	 * 获取signMD5的值
	 * 
	 * @return
	 */
	public static synchronized String getSignMD5() {
		// The signature is hashed only when the stored value is empty; because the method is
		// synchronized, two callers cannot compute it at the same time.
		if(TextUtils.isEmpty(signMD5))
			signMD5 = getSign(getAppcationContext().getPackageName());
		return signMD5;
	}
	private static String getSign(String pkgName) {
		Signature[] caSigs = getRawSignature(getAppcationContext(),
				pkgName);
		// With no signatures the result is an empty string; otherwise it is the MD5 of the first
		// signature's bytes, upper-cased.
		if (caSigs == null || caSigs.length == 0) {
			return "";
		}
		return MD5.getMessageDigest(caSigs[0].toByteArray()).toUpperCase();
	}

	private static Signature[] getRawSignature(Context paramContext,
			String paramString) {
		// Returns null for a null or empty package name, for an unknown package and for a missing
		// PackageInfo; otherwise it returns the package's signatures array.
		if ((paramString == null) || (paramString.length() == 0)) {
			return null;
		}
		PackageManager localPackageManager = paramContext.getPackageManager();
		PackageInfo localPackageInfo;
		try {
			localPackageInfo = localPackageManager.getPackageInfo(paramString,
					64);
			if (localPackageInfo == null) {
				return null;
			}
		} catch (PackageManager.NameNotFoundException localNameNotFoundException) {
			return null;
		}
		return localPackageInfo.signatures;
	}

	
	/**
	 * Top-level activities with the newest at index 0; getCurrentActivityContext depends on this
	 * order.
	 */
	private static final ArrayList<Activity> activityList = new ArrayList<Activity>();
	/**
	 * Open detail activities, newest first, capped at six by addActivity; it is public, so other
	 * code reads the same list.
	 */
	public static final ArrayList<Activity> opusDetailActivities = new ArrayList<Activity>();

	/**
	 * Fallback context for when no registered activity is still running; only setMainActivity sets
	 * it, and it may stay null.
	 */
	private static Activity mMainContext = null;

	public void setCurrentActivityContext(Context context) {
	}

	public static void addActivity(Activity activity) {
		// Activities that have a parent are skipped, so only top-level activities are tracked.
		if (activity != null && activity.getParent() == null) {
			activityList.add(0, activity);

			if (activity instanceof OpusDetailActivity) {
				opusDetailActivities.add(0, activity);

				// 作品详情页最多保留6个，多出的关闭最早打开的
				int count = opusDetailActivities.size();
				// Example: opening a seventh detail page makes count 7, so index 6, the oldest, is
				// removed from both lists and finished, which leaves six.
				if (count > 6) {
					Activity detailActivity = opusDetailActivities
							.remove(count - 1);
					if (detailActivity != null) {
						activityList.remove(detailActivity);
						detailActivity.finish();
					}
				}
			}
		}
	}

	public static void removeActivity(Activity activity) {
		if (activity != null) {
			// ArrayList.remove changes nothing when the activity is absent, so repeated calls
			// leave both lists unchanged.
			activityList.remove(activity);

			if (activity instanceof OpusDetailActivity) {
				opusDetailActivities.remove(activity);
			}
		}
	}

	public static void setMainActivity(Activity activity) {
		mMainContext = activity;
	}

	public static Activity getMainActivity() {
		return mMainContext;
	}

	public static Context getCurrentActivityContext() {
		// Scans newest first, so the most recently added activity that is not finishing is
		// returned.
		for (Activity activity : activityList) {
			if (activity != null && !activity.isFinishing()) {
				return activity;
			}
		}
		return mMainContext;
	}

	public Context getCurrentActivityContext(Context context) {
		// Uses the given context and looks up the current activity only when that context is null.
		return context == null ? getCurrentActivityContext() : context;
	}

	public static void exit() {
	}

	public static void start(Context context, Bundle bundle) {
		String phone = "", enterPage = "", intentType = "";
		String opus = "", opusName = "";
		String classId = "0";
		String channelId = "2";
		if(bundle != null){
			phone = bundle.getString("login_phone");
			enterPage = bundle.getString("enterPage");
			intentType = bundle.getString("intentType");
			opus = bundle.getString("opusId");
			opusName = bundle.getString("opusName");
		}
		int inStatus = -1;
		int type = -1;

		// The defaults hold when the bundle is null, and a missing key makes getString return
		// null, which TextUtils.isEmpty also treats as empty, so enterPage and intentType stay -1.
		if(!TextUtils.isEmpty(enterPage)){
			// parseInt throws NumberFormatException for a non-numeric value, and nothing here
			// catches it.
			inStatus = Integer.parseInt(enterPage);
		}
		if(!TextUtils.isEmpty(intentType)){
			type = Integer.parseInt(intentType);
		}

		Intent intent = new Intent(context,ChannelScrollTabActivity.class);
		// channelId and classId are fixed strings, so the extras are always 2 and 0.
		intent.putExtra("channelId", Integer.parseInt(channelId));
		intent.putExtra("classId", Integer.parseInt(classId));
		intent.putExtra("phoneNumber", phone);
		intent.putExtra("enterPage", inStatus);
		intent.putExtra("intentType", type);
		intent.putExtra("opusId", opus);
		intent.putExtra("opusName", opusName);

		context.startActivity(intent);
	}
	
	/**
	 * 方法名 : clearCache 
	 * 方法描述 : 渠道包清除缓存
	 * 
	 * @param context
	 */
	public static void clearCache(final Context context){
		// Plugin download records are deleted on the calling thread before the file cleanup starts
		// in the background.
		PluginDownLoaderService plugDownLoadService = new PluginDownLoaderService();
		plugDownLoadService.delete();
		new DelTask().execute();
	}
	
	/**
	 * 类：DelTask <br>
	 * 功能描述：清除缓存的异步任务 <br>
	 */
	public static class DelTask extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected void onPreExecute() {
			// Shows the delete progress dialog on the context returned by getAppcationContext.
			ProgressDialogHelp.showDelProgressDialog(getAppcationContext());
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			// Deletes the general caches and then the comic cache folder set by
			// setComicPluginFileDirectory; the result is always true, and onPostExecute ignores
			// it.
			CacheDel.delCache();
			
			ComicPathConfig.deleteDir(ComicPathConfig.cacheDir);
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Dismisses the dialog and tells the user that the cache has been cleared.
			ProgressDialogHelp.dismissProgressDialog();
			ToastUtil.displayToast("清除缓存完毕");
		}
	}
}
