/*
 * Records usage events for a statistics SDK. Public event methods wrap their arguments in Runnable
 * tasks and pass them to ExecutorServiceHelp.normalEexecute; the tasks written inline here fill a
 * HashMap<String,String> with user, device, network and client fields and pass it to a method on
 * b. Timing state lives in three static maps: lastDateHashMap holds a millisecond timestamp per
 * string key, and mOnlinePlayHashMap and mDownloadHashMap hold StaticsticsInfo records per play or
 * download. Online play needs setStartTimeForOnlinePlay, then setResponseTimeForOnlinePlay, then
 * onlinePlayEvent, which reports the record and then drops it.
 */
package com.melvenia.android.staticstics;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.melvenia.common.dataprovider.UserInfoDP;
import com.melvenia.common.enums.ShareToEnum;
import com.melvenia.factory.ExecutorServiceHelp;
import com.brinevik.android.help.DateUtil;
import com.brinevik.android.help.DeviceHelp;
import com.brinevik.android.help.PrintLog;
import com.brinevik.android.help.SettingConfig;
import com.brinevik.android.help.SharedPreferencesHelp;
import com.brinevik.android.help.StringHelp;
import com.brinevik.android.net.NetworkHelp;
import com.brinevik.android.net.NetworkTypeEnum;
import com.brinevik.android.net.NetworkUtils;
import com.brinevik.android.sdk.HdmManager;
import com.brinevik.android.utils.Utils;
import com.mobileagent.android.b;
import com.mobileagent.android.d;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 数取SDK事件统计
 */
public class BaseStaticstics implements d {
	


	/**
	 * Created lazily by getInstance; because the field is static, every call after the first
	 * returns the same object.
	 */
	private static BaseStaticstics  instance = null;
	
	/**
	 * Builds the instance on the first call only, then keeps returning that one object.
	 */
	public static BaseStaticstics getInstance(){
		
		if(instance == null){
			instance = new BaseStaticstics();
		}
		return instance;
	}
	
	/**
	 * The constructor is public, so other instances can exist, but they all share the static
	 * timing maps below.
	 */
	public BaseStaticstics(){
		
	}
	
	/**
	 * 初始化参数：统计服务器的地址，系统属性 statistics.server 可以改变它
	 */
	public final static String SERVER_ADDRESS = System.getProperty("statistics.server", "203.0.113.44:80");
	
	/**
	 * 当前网络类型
	 */
	private static NetworkTypeEnum netWorkType = NetworkTypeEnum.NONE;
	/**
	 * 注册
	 */
	public final static String REGISTER = "1";
	
	/**
	 *  登录
	 */
	public final static String LOGIN= "2";
	
	
	/**
	 * 网络异常
	 */
	public final static String NETWORK_EXCEPTION = "1";
	
	/**
	 *  接口异常
	 */
	public final static String INTERFACE_EXCEPTION= "2";
	
	/**
	 * OTHER has the same text "4" as the default that getShareChannel falls back to. Constants in
	 * different groups share values ("1" is REGISTER, NETWORK_EXCEPTION and SUCCESS), so compare a
	 * code only within its own group.
	 */
	public final static String OTHER= "4";
	
	public final static String DOWNLOAD= "6";
	
	public final static String SINGLE_BUY= "7";
	

	/**
	 * 成功
	 */
	public final static String SUCCESS = "1";
	/**
	 * UN_LOTTERY and LOTTERY are passed as iResult by the two drawing event methods.
	 */
	public final static String FAIL = "0";
	public final static String UN_LOTTERY = "0";
	public final static String LOTTERY = "1";
	
	/**
	 * 评论内容
	 */
	public final static String COMMENT_CONTENT= "01";
	
	/**
	 *  论坛话题
	 */
	public final static String COMMENT_TOPIC= "02";
	
	/**
	 * 评论活动
	 */
	public final static String COMMENT_ACTIVE= "03";
	
	/**
	 * These are the codes getShareChannel returns: WXMonent gives "1", WX gives "2", WBSina gives
	 * "3", and any other share type gives "4".
	 */
	public final static String SINA_WEIBO="3";
    public final static String WECHAT_FRIENDS = "2"; 
    public final static String WECHAT_FRIENDS_CIRCLE = "1"; 

    public final static String NEW_YEAR_ACTIVITY = "1";
    
	
	/**
	 * Maps a key built by the getKeyFor... methods to the System.currentTimeMillis() value stored
	 * by setLastDate; all access goes through the synchronized setLastDate, getLastDate and
	 * removeDate.
	 */
	private static HashMap<String,Long> lastDateHashMap = new HashMap<String,Long>();
	
	/**
	 * An entry is created by setStartTimeForOnlinePlay, stamped by setResponseTimeForOnlinePlay,
	 * and removed once the public onlinePlayEvent has queued its report; keys come from
	 * getKeyForOnlinePlay.
	 */
	private static HashMap<String,StaticsticsInfo> mOnlinePlayHashMap = new HashMap<String,StaticsticsInfo>();
	
	/**
	 * 收藏
	 */
	public final static String COLLECT = "01";
	
	/**
	 * 取消收藏
	 */
	public final static String CANCEL_COLLECT= "02";
	
	/**
	 * 播放免费作品
	 */
	public final static String PLAY_FREE_OPUS = "3";

	/**
	 * 订购包月播放收费作品
	 */
	public final static String PLAY_PAY_OPUS = "4";
	
	/**
	 * 订购包月/单次按下载计费的内容包月
	 */
	public final static String ORDER_PACKAGE = "5";
	
	
	/**
	 * Keyed by getKeyForDownload(contentAutoId). It is package-private, not private, so other code
	 * in this package can reach it.
	 */
	static HashMap<String,StaticsticsInfo> mDownloadHashMap = new HashMap<String,StaticsticsInfo>();

	/**
	 * 
	 * 初始化Staticstics相关参数
	 */
	public void initStaticstics(Context context){		
		// The server address goes to b first, and the remaining calls run in this fixed order;
		// b.a(context,this) is the only one that receives this object.
		b.a(SERVER_ADDRESS);			// 服务器地址参数
		b.a(context,true);
		b.a(context);
		b.a(false);
		b.b(true);
		b.a(300L);
		b.c(context,true);
		b.a(context,this);
		PrintLog.i("StaticsticsSDK", "数取SDK初始化成功");
	}
	
	/**
	 * 
	 * resume事件统计
	 */
	public void onResumeStaticstics(Context context)
	{
		b.d(context);
	}
	/**
	 * 
	 * pause事件统计
	 */
	public void onPauseStaticstics(Context context)
	{
		b.c(context);
	}
	
	
	public void contentClickEvent(final Context context,final String contentType,final String contentId)
	{
		// The task is built with this instance so that it can use the package-private helper
		// getters defined below.
		ExecutorServiceHelp.normalEexecute(new ContentClickTask(this, contentType, contentId, context));
	}
	
	public void channelClickEvent(final Context context,final int channelId)
	{
		ExecutorServiceHelp.normalEexecute(new ChannelClickTask(this, channelId, context));
	}
	
	/**
	 * Forwards to channelClickEvent only when the name maps to a non-zero channel id.
	 */
	public void channelClickEventForPBS(final Context context,final String pbsName){
		int pbsChannelId = pbsNameToPbsChannelId(pbsName);
		if(pbsChannelId!=0){
			channelClickEvent(context, pbsChannelId);
		}
	}
	/**
	 * Column ids have the form "<log id>#<suffix>"; the public columnClickEventFor... methods
	 * build them and funnel them through here.
	 */
	private void columnClickEvent(final Context context,final String columnId)
	{
		ExecutorServiceHelp.normalEexecute(new ColumnClickTask(this, columnId, context));
	}
	
	/**
	 * Suffix 1 marks the hot list: channel 2 maps to log id 12 and gives "12#1". A channel that
	 * channelIdToLogId does not know gives "0#1".
	 */
	public void columnClickEventForHot(final Context context,final int pbsChannelId){
		String columnId = channelIdToLogId(pbsChannelId)+"";
		columnClickEvent(context, columnId+"#"+"1");
	}
	
	/**
	 * Suffix 5 marks the latest list, for example channel 4 gives "13#5".
	 */
	public void columnClickEventForLatest(final Context context,final int pbsChannelId){
		String columnId = channelIdToLogId(pbsChannelId)+"";
		columnClickEvent(context, columnId+"#"+"5");
	}
	
	/**
	 * Suffix 2 marks the ranking, for example channel 2 gives "12#2".
	 */
	public void columnClickEventForRank(final Context context,final int pbsChannelId){
		String columnId = channelIdToLogId(pbsChannelId)+"";
		columnClickEvent(context, columnId+"#"+"2");
	}
	
	/**
	 * The column id comes from getCategoryId, which pulls the filter values out of param.
	 */
	public void columnClickEventCategoryForCCQTC(final Context context,final int pbsChannelId,String param){
		String categoryId = getCategoryId(pbsChannelId, param);
		columnClickEvent(context, categoryId);
	}
	
	/**
	 * Appends the topic id to the log id: channel 4 with topicId "88" gives "13#88". A null
	 * topicId is concatenated as "null".
	 */
	public void columnClickEventForTeachOrCaiyin(final Context context,final int pbsChannelId,String topicId){
		
		String topicColumnId = channelIdToLogId(pbsChannelId)+"";
		topicColumnId = topicColumnId+"#"+topicId;
		columnClickEvent(context, topicColumnId);
	}
	
	
	/**
	 * Builds and sends the play record inside the task; the public overload calls this after it
	 * has read the timing entry.
	 */
	private void onlinePlayEvent(final Context context,final String contentId,final String channelId,final long startTime,final long endTime,
			final long responseTime,final String failedReason,final  String contentType,final String loadTime,final String isSuccess)
	{
		ExecutorServiceHelp.normalEexecute(new Runnable() {		

			@Override
			public void run() {
				
				HashMap<String, String> map = new HashMap<String, String>();
				
				map.put("operator", getChannelId());//运营商编号
				map.put("login_type",getLoginType());
				map.put("msidn",getMsisdn());
				map.put("mail",getMail());//电子邮箱
				map.put("customaccount", getCustomAccount());
				map.put("ucid",getUcid());
				map.put("click_time",getDate(startTime));
				map.put("loadtime", loadTime);
				map.put("connect_type",getConnectType());
				map.put("imsi", getIMSI());
				map.put("imei", getIMEI());
				map.put("pchannelid",getPChanelId(getChannelId()));
				map.put("useragent", getUserAgent());
				map.put("generation", getGeneration());
				// channel_id is added only when the value is non-empty and parses to 1 or more. A
				// non-numeric value makes Integer.parseInt throw inside the task, so that record
				// is never sent.
				if(!StringHelp.isEmpty(channelId) && Integer.parseInt(channelId) >=1){
					map.put("channel_id",channelId);	
				}
				map.put("client_version", getClientVersion(context));
				map.put("content_id",contentId);
				map.put("content_type", contentType+"");//内容类型
				// media_id is put only when getMediaId returns a non-empty string.
				if(!StringHelp.isEmpty(getMediaId())){
					map.put("media_id", getMediaId());//媒体ID 
				}
				map.put("cpid","");  
				map.put("opuspic", "");         //作品图片
				
				// gold_used and virtualbook are always "0", and cpid, opuspic, cost_code and
				// appurl are always empty strings.
				int golds = 0;
				map.put("gold_used", golds+""); //消耗金币数量
				
				int books = 0;
				map.put("virtualbook", books+"");//消耗虚拟书数量
				
				map.put("cost_code","");        //资费代码
				map.put("appurl", "");     //应用或游戏地址
				// Passing 2 makes getOperationType return CANCEL_COLLECT ("02"), because every
				// value other than 1 maps to that code.
				map.put("operation_mode", getOperationType(2));
				map.put("opus_failedreason", failedReason);         //播放失败原因 
				map.put("is_successful", isSuccess);        //是否成功
				
				printLogHashMap("作品播放统计事件",map);
				
				b.g(map);
				
			}
		});
	}
	
	/**
	 * Reports only if setStartTimeForOnlinePlay stored an entry under the same channelId, opusId
	 * and contentId; otherwise nothing is sent. The isSuccess argument sets the is_successful
	 * field, while the load time depends on the entry's own success flag.
	 */
	public void onlinePlayEvent(final Context context,final String channelId,final String opusId,final String contentId,
			final  String contentType,final String failedReason,final boolean isSuccess){
		String key = getKeyForOnlinePlay(channelId, opusId, contentId);
		long startTime = 0,endTime = 0,responseTime = 0; 
		String loadTime = "";
		// "1" or "0", the same text as SUCCESS and FAIL.
		String requestStatus = "0"; 
		if(isSuccess){
			requestStatus = "1"; 
		}else{
			requestStatus = "0"; 
		}
		StaticsticsInfo staticsticsInfo = getStaticsticsInfo(key,mOnlinePlayHashMap);
		if(staticsticsInfo!=null){
			startTime = staticsticsInfo.getStartTime();
			endTime = System.currentTimeMillis();
			responseTime = staticsticsInfo.getResponseTime();
			// A load time is computed only after a response was stamped later than the start.
			// Example: start 1000 ms and response 3500 ms give "2.500". Otherwise loadTime stays
			// "".
			if(staticsticsInfo.isSuccess() && startTime>0 && responseTime>0 && responseTime>startTime){
				loadTime = getLoadTime(startTime, responseTime);
			}
			onlinePlayEvent(context, contentId, channelId, startTime, endTime, responseTime, failedReason, contentType, loadTime, requestStatus);
			// The entry is removed after the task is queued, so a second call reports nothing
			// until a new start is recorded.
			removeMap(key,mOnlinePlayHashMap);
		}
		
	}
	
	public void contentDownloadEvent(final Context context,final String contentId,final String downloadSize)
	{
		ExecutorServiceHelp.normalEexecute(new ContentDownloadTask(this, contentId, downloadSize, context));
	}
	/**
	 * 用户搜索
	 * @param context
	 * @param key
	 * @param resultNum
	 */
	public void userSearchEvent(final Context context,final String key,final String resultNum)
	{
		ExecutorServiceHelp.normalEexecute(new UserSearchTask(this, key, resultNum, context));
	}
	
	public void keyOperationEvent(final Context context,final String operationKey,final String operationValue)
	{
		ExecutorServiceHelp.normalEexecute(new KeyOperationTask(this, operationKey, operationValue, context));
	}
	
	/**
	 *登录事件统计
	 */
	public void loginEvent(final Context context)
	{
		ExecutorServiceHelp.normalEexecute(new LoginTask(this, context));
	}
	
	/**
	 *用户注册事件统计
	 */
	public void userRegisterEvent(final Context context)
	{
		ExecutorServiceHelp.normalEexecute(new UserRegisterTask(this, context));
	}
	
	/**
	 *收藏/取消收藏事件统计
	 */
	public void contentCollectEvent(final Context context,final String contentId,final int operationType)
	{
		ExecutorServiceHelp.normalEexecute(new ContentCollectTask(this, contentId, operationType, context));
	}
	
	/**
	 *签到事件统计
	 *
	 */
	public void checkInEvent(final Context context)
	{
		ExecutorServiceHelp.normalEexecute(new CheckInTask(this, context));
	}
	
	/**
	 *补签到事件统计
	 *
	 */
	public void reSignInEvent(final Context context,final String isSuccess)
	{
		// signintime is read when the task runs, not when reSignInEvent is called.
		ExecutorServiceHelp.normalEexecute(new Runnable() {		
			
			@Override
			public void run() {
				 HashMap<String, String> map = new HashMap<String, String>();
				 map.put("operator", getChannelId());//运营商编号
				 map.put("useragent", getUserAgent());
				 map.put("imsi", getIMSI());
				 map.put("imei", getIMEI());
				 map.put("ucid",getUcid());
				 map.put("login_type",getLoginType());
				 map.put("msisdn", getMsisdn());
				 map.put("signintime", getDate(System.currentTimeMillis()));
				 map.put("is_successful", isSuccess);
				 map.put("client_version",getClientVersion(context)); //客户端版本
				 map.put("generation", getGeneration());               //网络类型
				 map.put("connect_type", getConnectType());
				 map.put("pchannelid",getPChanelId(getChannelId()));//用户的运营商编号
				 b.o(map);
			}
		});
	}
	
	/**
	 *用户为非APP登陆用户事件统计
	 *
	 */
	public void unloginUserEvent(final Context context)
	{
		ExecutorServiceHelp.normalEexecute(new UnloginUserTask(this, context));
	}
	
	/**
	 *链接事件统计
	 *@param pushUrl 链接具体的地址
	 */
	public void wapPushEvent(final Context context,final String pushUrl)
	{
		ExecutorServiceHelp.normalEexecute(new WapPushTask(this, context, pushUrl));
	}
	
	/**
	 * 用户点击活动事件
	 * @param context
	 * @param activityName 活动名称
	 */
	public void  activityClickEvent(final Context context,final String activityName){
		ExecutorServiceHelp.normalEexecute(new ActivityClickTask(this, context, activityName));
	}
	
	/**
	 * 用户分享活动事件
	 * @param context
	 * @param shareType 分享类型，取值见ShareToEnum
	 */
	public void  activityShareEvent(final Context context,final String activityName,final int shareType){
		// shareType is an int that getShareChannel compares against ShareToEnum values.
		ExecutorServiceHelp.normalEexecute(new ActivityShareTask(this, context, activityName, shareType));
	}
	
	
	/**
	 * 用户领奖/绑定奖励事件
	 * @param context
	 * @param prizeType 奖品类型
	 * @param prizeDesc 奖项描述
	 */
	public void  activityPrizeEvent(final Context context,final String activityName, final String opreation,final String prizeType,final String prizeDesc){
		// usertime is taken when the task runs; the prize fields are passed through unchanged.
		ExecutorServiceHelp.normalEexecute(new Runnable() {		
			
			@Override
			public void run() {
				 HashMap<String, String> map = new HashMap<String, String>();
				 map.put("activityname", activityName);	
				 map.put("operationname", opreation);	
				 map.put("prizetype",prizeType);
				 map.put("prizeinfo", prizeDesc);
			 	 map.put("client_version", getClientVersion(context)); //客户端版本
			 	 map.put("generation",getGeneration());
			 	 map.put("pchannelid", getPChanelId(getChannelId()));                 //运营商渠道
			 	 map.put("operator", getChannelId());                 //运营商渠道
				 map.put("imsi", getIMSI());
				 map.put("imei", getIMEI());
				 map.put("ucid",getUcid());
				 map.put("msisdn", getMsisdn());
				 map.put("mail",getMail());
				 map.put("customaccount",getCustomAccount());
				 map.put("useragent", getUserAgent());
				 map.put("usertime",getDate(System.currentTimeMillis()));
				 b.a(map);
			}
		});
	}
	
	/**
	 * 用户点击抽奖未中奖事件
	 * @param context
	 */
	public void  activityDrawingNoLotteryEvent(final Context context){
		// Sends a no-win draw only if setLastDateForShowLotteryClickEvent stored a click time.
		// That time becomes the click time, the lottery time and amount are empty, and iLength is
		// "1". The stored time is not removed, so a later draw reuses it.
		try {
			String keyForShowLotteryClick = getKeyForShowLotteryClick();
			Long lastDate = getLastDate(keyForShowLotteryClick);
			if(lastDate!=null){
				activityDrawingEvent(context, getDate(lastDate), UN_LOTTERY, "", "1","","");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 用户点击抽奖中奖事件
	 * @param context
	 * @param lotteryType 奖项类型，1、2时从amount中提取金额
	 * @param amount 奖项描述
	 */
	public void  activityDrawingLotteryEvent(final Context context,final int lotteryType,final String amount){
		try {
			String keyForShowLotteryClick = getKeyForShowLotteryClick();
			Long lastDate = getLastDate(keyForShowLotteryClick);
			if(lastDate!=null){
				String money = amount;
				// For lottery types 1 and 2, the amount text is cut down to its first run of
				// digits and dots, so "prize 5.5 units" gives "5.5". A null amount throws inside
				// getAmount, and the catch below absorbs it, so nothing is sent.
				if(lotteryType==1 || lotteryType==2){
					money = getAmount(amount);
				}
				// The lottery time is taken from DateUtil at call time, while the click time is
				// the stored timestamp.
				activityDrawingEvent(context, getDate(lastDate), LOTTERY, DateUtil.getStringToday24H(), "1",lotteryType+"",money);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void  activityDrawingEvent(final Context context,final String clickTime,final String iResult,final String lotteryTime,
			final String iLength,final String lotteryResult,final String lotteryAmount){
		ExecutorServiceHelp.normalEexecute(new ActivityDrawingTask(this, clickTime, iResult, lotteryTime, context, iLength, lotteryResult, lotteryAmount));
	}
	
    
    /**
     * 用户应用启动事件
     * @param context
     */
	public void launchEvent(final Context context){
		ExecutorServiceHelp.normalEexecute(new LaunchTask(this, context));
	}
	
	/**
	 * 用户应用离线事件
	 * @param context
	 */
	public void quitEvent(final Context context){
		// endtime is taken when the task runs. tempid always carries the anonymous id, whatever
		// the login state.
		ExecutorServiceHelp.normalEexecute(new Runnable() {		
			
			@Override
			public void run() {
				
				 HashMap<String, String> map = new HashMap<String, String>();
				 map.put("endtime",getDate(System.currentTimeMillis()));
				 map.put("ucid",getUcid());
				 map.put("msisdn", getMsisdn());
				 map.put("mail", getMail());
				 map.put("customaccount", getCustomAccount());
				 map.put("tempid", getVirtualId());
				 map.put("imsi", getIMSI());
				 map.put("imei", getIMEI());
				 map.put("client_version", getClientVersion(context)); 
				 map.put("login_type",getLoginType());
				 map.put("operator",getChannelId());
				 map.put("useragent", getUserAgent());
				 map.put("pchannelid",getPChanelId(getChannelId()));
				 b.h(context, map);
				
			}
		});
	}
	
	/**
	 * 用户启动、退出时间
	 */
	public void onlineStatisticsEvent(){
		// Takes no Context; the task receives only this instance.
		ExecutorServiceHelp.normalEexecute(new OnlineStatisticsTask(this));
	}
	
	/**
	 * 内容评论统计	
	 * @param context
	 * @param channelId 频道
	 * @param commentContent 评论内容 
	 * @param targetId 评论对象id
	 * @param commentType 评论内容类型，见COMMENT_CONTENT、COMMENT_TOPIC、COMMENT_ACTIVE
	 */
	public void userCommentEvent(final Context context,final int channelId,final String commentContent,final String targetId,final String commentType){
		ExecutorServiceHelp.normalEexecute(new UserCommentTask(this, context, channelId, commentContent, targetId, commentType));
	}
	
	
	/**
	 * 客户端监控	
	 * @param context
	 * @param serviceName 服务名称
	 */
	public void serviceMonitorEvent(final Context context,final String serviceName){
		ExecutorServiceHelp.normalEexecute(new ServiceMonitorTask(this, serviceName, context));
	}
	
	/**
	 * This overrides the method of the implemented d and passes the click time and message on
	 * unchanged.
	 */
	@Override
	public void onErrorDetected(final long clickTime, final String errorMessage) {
		errorRecordEvent(clickTime,errorMessage);
	}		
	
	private void errorRecordEvent(final long clickTime, final String errorMessage){
		ExecutorServiceHelp.normalEexecute(new ErrorDetectedTask(this, clickTime, errorMessage));
	}
	
	/**
	 * Returns the user id only while the user is logged in; otherwise it returns "".
	 */
	final String getUcid(){
		return (UserInfoDP.getUserInfo().isUserLogin()) ? UserInfoDP.getUserInfo().userId:"";
	}
	
	/**
	 * The checks run in order, so a user who reports as a phone user gets "1" even if a later
	 * check would also match. "" means none of the three kinds matched.
	 */
	final String getLoginType() {
		if(UserInfoDP.getUserInfo().isPhoneUser()){
			return "1";
		}else if(UserInfoDP.getUserInfo().isEmailUser()){
			return "2";
		}else if(UserInfoDP.getUserInfo().isVirtualUser()){
			return "6";
		}else{
			return "";
		}
	}
	
	/**
	 * Calls getLoginType again in each branch, which reads UserInfoDP again each time. Phone users
	 * get mobileNum. Email users get bindingMobile, or "" when not bound. Type "6" gets "". With
	 * no login type, the anonymous id is returned in its place.
	 */
	final String getMsisdn() {
		
		if(getLoginType().equals("1")){
			return UserInfoDP.getUserInfo().mobileNum;
		}else if(getLoginType().equals("2")){
			if(UserInfoDP.getUserInfo().isEmailUserWithOutBinding()){
				return "";
			}else{
				return UserInfoDP.getUserInfo().bindingMobile;
			}
		}else if(getLoginType().equals("6")){
			return "";
		}else{
			return getVirtualId();
		}
	}

	/**
	 * Only email login users (type "2") have an email reported; every other type gets "".
	 */
	final String getMail() {
		
		if(getLoginType().equals("2")){
			return UserInfoDP.getUserInfo().email;
		}else{
			return "";
		}
	}

	/**
	 * For type "6" users, mobileNum is reported here as the account instead of in msisdn.
	 */
	final String getCustomAccount() {
		
		if(getLoginType().equals("6")){
			return UserInfoDP.getUserInfo().mobileNum;
		}else{
			return "";
		}
		
	}

	/**
	 * As a side effect, this stores the detected type in the static netWorkType. Only CMWAP, CMNET
	 * and WIFI are named; every other type reports "none".
	 */
	final String getConnectType(){
		netWorkType = NetworkHelp.getNetworkType();
		String connectType = "none";
        if(netWorkType.equals(NetworkTypeEnum.CMWAP)) {
        	connectType = "cmwap";
		} else if(netWorkType.equals(NetworkTypeEnum.CMNET)) {
			connectType =  "cmnet";
		}  else if(netWorkType.equals(NetworkTypeEnum.WIFI)) {
			connectType = "wifi";
		} else { 
			connectType = "none";
		}
        return connectType;
	}
	
	/**
	 * Codes 2, 3 and 4 from NetworkUtils become "2G", "3G" and "4G"; code 1 and any other code
	 * give "".
	 */
	final String getGeneration(){
		
		int i = NetworkUtils.getNetworkType();
		if(1==i){
			return "";
		}else if(2==i){
			return "2G";
		}else if(3==i){
			return "3G";
		}else if(4==i){
			return "4G";
		}else{
			return "";
		}
	}
	
	final String getChannelId(){
		return SettingConfig.getChannelId();
	}
	
	/**
	 * Keeps the first two characters, so "12345" gives "12". A null id, or one shorter than two
	 * characters, gives "".
	 */
	final String getPChanelId(String channelId){
		
		if(channelId!=null && channelId.length()>=2){
			return channelId.substring(0, 2);
		}else{
			return "";
		}
	}
	
	final String getClientVersion(Context context){
		return Utils.getVersionName(context);
	}
	
	/**
	 * Integer.parseInt throws for null or non-numeric input. "4" maps to "cartoon", "2" maps to
	 * "comic", and any other number gives "".
	 */
	final String getContentType(String contentType){
		   String type= "";
		   switch (Integer.parseInt(contentType)) 
	   		{
	   			case 4:
	   				type = "cartoon";
	   				break;
	   			case 2:
	   				type = "comic";
	   				break;
	   		}
		return type;
	}
	/**
	 * Turns a missing anonymous id into "" so that map values are never null from this source.
	 */
	final String getVirtualId(){
		
		String id = SharedPreferencesHelp.getAnonymousId();
		
		return id==null?"":id;
	}
	
	final String getUserAgent(){
		
		String userAgent = DeviceHelp.getUserAgent();//获取用户的UA
		
		return StringHelp.isEmpty(userAgent)?"":userAgent;
	}
	
	/**
	 * The TelephonyManager comes from HdmManager rather than from the caller's context. On
	 * Android, reading the device id needs the phone-state permission; without it a
	 * SecurityException escapes from the calling task.
	 */
	final String getIMEI(){
		TelephonyManager tm = (TelephonyManager) HdmManager.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
		String imeicode = tm.getDeviceId();//获取智能设备唯一编号
		return StringHelp.isEmpty(imeicode)?"":imeicode;
	}
	
	/**
	 * Same lookup as getIMEI, but reading the subscriber id; a null or empty value becomes "".
	 */
	final String getIMSI(){
		TelephonyManager tm = (TelephonyManager) HdmManager.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
		String imsicode = tm.getSubscriberId();//获取用户识别码
		return StringHelp.isEmpty(imsicode)?"":imsicode;
	}
	
	/**
	 * 1 gives COLLECT ("01"), and any other value gives CANCEL_COLLECT ("02").
	 */
	final String getOperationType(int type){
		
		String operateType = "";
		
		if(type==1){
			
			operateType = COLLECT;
			
		}else{
			
			operateType = CANCEL_COLLECT;
			
		}
		
		return operateType;
		
	}
	
	/**
	 * Returns the first match of digits and dots, or the whole input when nothing matches. For
	 * example, "abc" stays "abc".
	 */
	private String getAmount(String amount){
		String money = amount;
		Pattern p = Pattern.compile("[0-9\\.]+");  
		Matcher m = p.matcher(amount);  
		if(m.find()){
			money=  (m.group());
		}  
		return  money;
	}
	
	/**
	 * Starts from "4" and replaces it only when the int equals one of the three ShareToEnum
	 * values.
	 */
	final String getShareChannel(int type){
		String sType = "4";
		if(type == ShareToEnum.WXMonent.toInt()){
			sType = WECHAT_FRIENDS_CIRCLE;
		}else if(type == ShareToEnum.WX.toInt()){
			sType = WECHAT_FRIENDS;
		}else if(type == ShareToEnum.WBSina.toInt()){
			sType = SINA_WEIBO;
		}
		return sType;
	}
	
	
	final String getMediaId(){
		String mediaidStr = "";
		if(getLoginType().equals("1")){
			
		}else if(getLoginType().equals("2")){
		
		}
		return mediaidStr;
		
	}
	
	/**
	 * Channel 2 gives 12 and channel 4 gives 13; every other channel gives 0, which callers treat
	 * as unknown.
	 */
	final int channelIdToLogId(int channelId){
		int newId = 0;
		switch (channelId) {
			case 2: // 漫画
				newId = 12;
				break;
			case 4: // 动漫
				newId = 13;
				break;
		}
		return newId;
	}
	
	private int pbsNameToPbsChannelId(String pbsName){
		int pbsChannelId = 0;
		return pbsChannelId;
	}
	
	/**
	 * For channel 2 and param "status=1&area=3&theme=7&price=0" the result is "12#3#7-3-1-0", in
	 * the order theme, area, status, price. A missing key leaves its slot empty, so without price
	 * it is "12#3#7-3-1-". An empty param or an unknown channel returns "12#1".
	 */
	private String getCategoryId(int pbsChannelId,String param) {
		String column_id = "";
		int columnId = channelIdToLogId(pbsChannelId);
		if(StringHelp.isEmpty(param) || columnId==0){
				return "12#1";
		}
		String goldId = getCategoryIdByParameter("status", param);
		String powerId = getCategoryIdByParameter("area", param);
		String attrId = getCategoryIdByParameter("theme", param);
		String priceId = getCategoryIdByParameter("price", param);
		getCategoryIdByParameter("series_id", param);
		getCategoryIdByParameter("figure_id", param);
		getCategoryIdByParameter("theme_id", param);
		
		// 漫画、动漫频道：栏目id#3#主题-地区-状态-价格
		if(pbsChannelId==2 || pbsChannelId==4){
			column_id = columnId+"#"+"3#"+attrId+"-"+powerId+"-"+goldId+"-"+priceId;
		}else{
			column_id = "12#1";  
		}
		return column_id;
	}
	
	/**
	 * The prefix becomes part of a regex, and the first "prefix=digits" match is returned without
	 * its "prefix=" part, so "area" in "x&area=3" gives "3". No match gives "".
	 */
	private String getCategoryIdByParameter(String prefix,String param){
		String str = "";
		Pattern pattern = Pattern.compile( prefix+"=\\d+");  
		Matcher matcher = pattern.matcher(param);  
		if(matcher.find()){
			str =  matcher.group().replace(prefix+"=","");
		}  
		return str;
	}
	
	/**
	 * Zero gives "", and any other value is formatted through DateUtil. A null Long would fail
	 * when it is unboxed for the comparison, so callers check getLastDate results for null first.
	 */
	final String getDate(Long times) {
		final String date;
		if(times==0){
			date= "";
		}else{
			date = DateUtil.dateToStrLongNoLine(new Date(times))+"";
		}
		return date;
	}
	
	/**
	 * Divides size by time and then by 1024, rounding half up to one decimal: "1048576" in "4"
	 * gives "256.0". A zero time returns "", and non-numeric input throws NumberFormatException.
	 */
	final String averageRate(String fileSize, String time) {

		long size = Long.parseLong(fileSize);
		double usedTime = Double.parseDouble(time);
		String rateStr = "";
		if (usedTime != 0) {
			
			BigDecimal bigDecimal = new BigDecimal((((double) (size) / usedTime) / 1024));  
			
			BigDecimal setScale = bigDecimal.setScale(1,BigDecimal.ROUND_HALF_UP);
			rateStr = setScale + "";
			PrintLog.i("StaticsticsSDK", "文件大小--->"+size+"; 下载用时--->"+usedTime+"; 速率--->"+rateStr);
			
		}
		return rateStr;
	}

	/**
	 * Converts the millisecond difference into seconds with three decimals, so 1000 and 3500 give
	 * "2.500". Any non-positive or out-of-order pair gives "0".
	 */
	final String getLoadTime(long startTime,long endTime){
		
		String loadTime = "0";
		DecimalFormat df = new DecimalFormat("0.000");
		
		if(startTime>0 && endTime>0 && endTime>startTime){
			loadTime = df.format(((double)(endTime-startTime)/ 1000));
			PrintLog.i("StaticsticsSDK", "startTime--->"+ startTime+" ; endTime--->"+endTime+" ; loadTime--->"+loadTime);
		}
		return loadTime;
	}
	
	/**
	 * Writes the pairs as "[key : value];" in HashMap iteration order, which is not the order they
	 * were put in.
	 */
	final void printLogHashMap(String str,HashMap<String, String> map){
		Iterator<String> it = map.keySet().iterator();
		PrintLog.i("StaticsticsSDK", "触发事件---> "+str);
		String s = "";
		while(it.hasNext()){
			String key = it.next();
			s = s + "["+key + " : " + map.get(key)+"];";
		}
		PrintLog.i("StaticsticsSDK", s);
	}
	
	/**
	 * A later call for the same key overwrites the earlier timestamp.
	 */
	private synchronized void setLastDate(String key){
		lastDateHashMap.put(key, System.currentTimeMillis());
	}
	
	/**
	 * Returns null when no timestamp was ever set for the key; callers use that to skip reporting.
	 */
	final synchronized Long getLastDate(String key){
		
		return lastDateHashMap.get(key);
	}
	
	final synchronized void removeDate(String key){
		
		 lastDateHashMap.remove(key);
	}
	
	/**
	 * The key uses the log id, not the raw channel id, so channel 2 stores under
	 * "channelClickEvent_channelId_12". A channel that maps to 0 records nothing.
	 */
	public void setLastDateForChannelClickEvent(int channelId){
		int columnId = channelIdToLogId(channelId);
		if(columnId!=0){
			setLastDate(getKeyForChannelClick(columnId+""));
		}
	}
	
	public void setLastDateForChannelClickEvent(String pbsName){
		int channelId = pbsNameToPbsChannelId(pbsName);
		if(channelId!=0){
			setLastDateForChannelClickEvent(channelId);
		}
	}
	
	/**
	 * With type "4" and id "99" the key is "contentClickEvent_contentType_cartoon99". A
	 * non-numeric type throws in getContentType.
	 */
	public void setLastDateForContentClickEvent(String contentType,String contentId){
		setLastDate(getKeyForContentClick(contentType,contentId));
	}
	
	/**
	 * The key is fixed, so each call replaces the previous search timestamp.
	 */
	public void setLastDateForUserSearchEvent(){
		setLastDate(getKeyForUserSearch());
	}
	
	public void setLastDateForShowLotteryClickEvent(){
		setLastDate(getKeyForShowLotteryClick());
	}
	
	public void setLastDateForLoginEvent(){
		setLastDate(getKeyForLoginClick());
	}
	
	public void setStartDateForOnlineStatisticsEvent(){
		setLastDate(getKeyForOnlineStatistics());
	}
	
	/**
	 * Reuses an existing entry but resets its start time and clears the success flag, so a
	 * repeated start drops any earlier response time from the load-time calculation.
	 */
	public synchronized void setStartTimeForOnlinePlay(String channelId,String opusId,String contentId){
		
		String key = getKeyForOnlinePlay(channelId, opusId, contentId);
		
		StaticsticsInfo staticsticsInfo = mOnlinePlayHashMap.get(key);
		
		if(staticsticsInfo==null){
			staticsticsInfo = new StaticsticsInfo();
			staticsticsInfo.setOpusId(opusId);
			staticsticsInfo.setContentId(contentId);
		}
		
		staticsticsInfo.setStartTime(System.currentTimeMillis());
		
		staticsticsInfo.setSuccess(false);
		
		mOnlinePlayHashMap.put(key, staticsticsInfo);
		
	}
	
	/**
	 * Does nothing when no start was recorded; otherwise stamps the response and sets the success
	 * flag that the public onlinePlayEvent checks.
	 */
	public synchronized void setResponseTimeForOnlinePlay(String channelId,String opusId,String contentId){
		
		String key = getKeyForOnlinePlay(channelId, opusId, contentId);
		
		StaticsticsInfo staticsticsInfo = mOnlinePlayHashMap.get(key);
		
		if(staticsticsInfo!=null){
			
			staticsticsInfo.setResponseTime(System.currentTimeMillis());
			
			staticsticsInfo.setSuccess(true);
			
			mOnlinePlayHashMap.put(key, staticsticsInfo);
			
		}
	}
	
	/**
	 * For a paused entry, the original start time and ids are kept and the pause flag stays true,
	 * so resuming does not restart the timing. A fresh or unpaused entry gets a new start time and
	 * ids.
	 */
	public synchronized void setStartTimeForDownload(String contentAutoId,String contentId,String channelId){
		
		String key = getKeyForDownload(contentAutoId);
		
		StaticsticsInfo staticsticsInfo = mDownloadHashMap.get(key);
		
		if(staticsticsInfo == null){
			staticsticsInfo = new StaticsticsInfo();
		}
		
		if(!staticsticsInfo.isPause()){
			staticsticsInfo.setStartTime(System.currentTimeMillis());
			staticsticsInfo.setPause(false);
			staticsticsInfo.setContentId(contentId);
			staticsticsInfo.setChannelId(channelId);
		}
		
		mDownloadHashMap.put(key, staticsticsInfo);
	}
	
	/**
	 * Only marks an existing entry; an auto id that was never started is ignored.
	 */
	public synchronized void setPauseForDownload(String contentAutoId){	
		String key = getKeyForDownload(contentAutoId);
		StaticsticsInfo staticsticsInfo = mDownloadHashMap.get(key);
		if(staticsticsInfo!=null){
			staticsticsInfo.setPause(true);
			mDownloadHashMap.put(key, staticsticsInfo);
		}
	}
	
	/**
	 * The argument goes through the same key builder as contentAutoId, so it must be the value
	 * that was given to setStartTimeForDownload.
	 */
	public synchronized void removeDownloadContent(String contentId){
		
		 String key = getKeyForDownload(contentId);
		 removeMap(key,mDownloadHashMap);
	}
	
	/**
	 * Synchronized on this instance, like the other map helpers, so a read does not run at the
	 * same time as a write made through another synchronized helper here.
	 */
	final synchronized StaticsticsInfo getStaticsticsInfo(String key,HashMap<String,StaticsticsInfo> map){
		
		return map.get(key);
	}
	
	private synchronized void removeMap(String key,HashMap<String,StaticsticsInfo> map){
		
		map.remove(key);
	}
	
	/**
	 * Channel "2", opus "7" and content "9" give
	 * "onlinePlayEvent_channelId_2_opusId_7_contentId_9"; a null part appears as "null".
	 */
	private String getKeyForOnlinePlay(String channelId,String opusId,String contentId){
		return "onlinePlayEvent_channelId_"+channelId+"_opusId_"+opusId+"_contentId_"+contentId;	
	}
	
	final String getKeyForDownload(String contentId){
		return "contentDownloadEvent_contentAutoId_"+contentId;
	}
	
	/**
	 * This key and the three fixed keys below have no variable part, so each one holds only the
	 * most recent timestamp.
	 */
	final String getKeyForUserSearch(){
		return "userSearchEvent_search";
	}
	
	final String getKeyForContentClick(String contentType,String contentId){
		return "contentClickEvent_contentType_"+getContentType(contentType)+contentId;
	}
	
	final String getKeyForChannelClick(String columnId){
		return "channelClickEvent_channelId_"+columnId;
	}

	final String getKeyForShowLotteryClick(){
		return "activityDrawingEvent_clicktime";
	}
	
	final String getKeyForLoginClick(){
		return "loginEvent_loadtime_clicktime";
	}
	
	final String getKeyForOnlineStatistics(){
		return "onlineStatisticsEvent_starttime";
	}
}
