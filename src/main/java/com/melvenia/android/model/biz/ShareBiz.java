/*
 * Reports share actions and fetches share details over HTTP POST. Each public share method passes
 * a type value into shareSubmit. shareSubmit builds the form with ParamConfig.getShareSubmit,
 * posts it through the BaseDao this instance created, and wraps the parsed BaseJfBean in a
 * ResponseBean. queryShareInfo takes the same route with its own URL and a ShareInfo result.
 * Exceptions thrown while posting are printed and turned into a ResponseBean by ExceptionManage
 * instead of propagating.
 */
package com.melvenia.android.model.biz;

import com.melvenia.android.base.BaseDao;
import com.melvenia.android.base.bean.BaseJfBean;
import com.melvenia.android.model.bean.ResponseBeanFactory;
import com.melvenia.android.model.bean.ShareInfo;
import com.melvenia.android.model.catchs.ExceptionManage;
import com.melvenia.common.ParamConfig;
import com.brinevik.framwork.ResponseBean;

/**
 * 功能:分享处理
 */
public class ShareBiz {
	public static final int SHARE_TO_SINA_WEIBO = 1;// 1 新浪微博
	public static final int SHARE_TO_TENCENT_WEIBO = 2;// 2 腾讯微博
	public static final int SHARE_TO_REN_REN = 3;// 3 人人
	public static final int SHARE_TO_SHORT_MESSAGE = 4;// 4 短彩信
	public static final int SHARE_TO_COLOR_MESSAGE = 5;// 5智能机彩信
	public static final int SHARE_TO_SYSTEM = 6;// 6 其他使用系统分享
	public static final int SHARE_TO_WEI_CHATE_FRIEND = 7;// 7微信好友
	public static final int SHARE_TO_WEI_CHATE_MOMENTS = 8;// 8微信朋友圈

	/**
	 * These content-type codes are sent as the type argument of shareSubmit; shareCheckinSendRed
	 * instead lets the caller supply one, such as SHARE_BY_SEND_RED.
	 */
	public static final int SHARE_BY_APP = 1;// 分享应用=1
	public static final int SHARE_BY_OPUS = 2;// 分享作品=2
	public static final int SHARE_BY_ACTIVE = 3;// "分享活动","type":"3"
	public static final int SHARE_BY_PACKAGE = 4;// 4分享礼包
	public static final int SHARE_BY_SEND_RED = 9;// 签到抽奖"type":"9"
	
	/**
	 * Created once in the constructor and reused for every post this instance makes.
	 */
	private BaseDao baseDao = null;
	
	public ShareBiz(){
		baseDao = new BaseDao();
	}
	
	
	/**
	 * request and opusId are sent unchanged, contentId names the item, and the type is
	 * SHARE_BY_OPUS (2).
	 */
	public ResponseBean<BaseJfBean> shareOpus(int request,String opusId,int contentId){

		try{
			return shareSubmit(request,opusId,contentId,SHARE_BY_OPUS);
		}catch(Exception e){
			e.printStackTrace();
			return ExceptionManage.getResponseBean(e);
		}
		
	}
	
	
	/**
	 * Sends request 0 and an empty opusId, with the caller's value in the contentId slot;
	 * shareApp(7) submits (0, "", 7, 1).
	 */
	public ResponseBean<BaseJfBean> shareApp(int request){

		try{
			return shareSubmit(0,"",request,SHARE_BY_APP);
		}catch(Exception e){
			e.printStackTrace();
			return ExceptionManage.getResponseBean(e);
		}
	}
	
	/**
	 * Same shape as shareApp with type SHARE_BY_PACKAGE, so sharePackage(7) submits (0, "", 7, 4).
	 */
	public ResponseBean<BaseJfBean> sharePackage(int request){
		try{
			return shareSubmit(0,"",request,SHARE_BY_PACKAGE);
		}catch(Exception e){
			e.printStackTrace();
			return ExceptionManage.getResponseBean(e);
		}
	}
	

	/**
	 * shareType becomes shareSubmit's type, not a destination code;
	 * shareCheckinSendRed(SHARE_BY_SEND_RED, 5) submits (0, "", 5, 9).
	 */
	public ResponseBean<BaseJfBean> shareCheckinSendRed(int shareType,int request){
		try{
			return shareSubmit(0,"",request,shareType);
		}catch(Exception e){
			e.printStackTrace();
			return ExceptionManage.getResponseBean(e);
		}
	}
	

	/**
	 * Same shape as shareApp with type SHARE_BY_ACTIVE (3).
	 */
	public ResponseBean<BaseJfBean> shareActive(int request){
		try{
			return shareSubmit(0,"",request,SHARE_BY_ACTIVE);
		}catch(Exception e){
			e.printStackTrace();
			return ExceptionManage.getResponseBean(e);
		}
	}

	/**
	 * Shared submit path: ParamConfig.getShareSubmit turns the four values into the POST body for
	 * ParamConfig.shareSubmitUrl. The one parsed bean is passed as both arguments of
	 * createResponseBean.
	 */
	private ResponseBean<BaseJfBean> shareSubmit(int request,String opusId,int contentId,int type){
		try{
			String shareSubmitUrl = ParamConfig.shareSubmitUrl;
			BaseJfBean baseBean = baseDao.defaultPost(shareSubmitUrl, ParamConfig.getShareSubmit(request,opusId,contentId,type), BaseJfBean.class);
			return ResponseBeanFactory.createResponseBean(baseBean,baseBean);
		}catch(Exception e){
			e.printStackTrace();
			return ExceptionManage.getResponseBean(e);
		}
	}
	
	
	
	
	/**
	 * Fetches share details for one work by opusId; a failure comes back as an ExceptionManage
	 * ResponseBean rather than an exception.
	 */
	public ResponseBean<ShareInfo> queryShareInfo(String opusId){
		try{
			String queryShareInfoUrl = ParamConfig.queryShareInfoUrl;
			ShareInfo shareInfo = baseDao.defaultPost(queryShareInfoUrl, ParamConfig.getQueryShareInfo(opusId), ShareInfo.class);
			return ResponseBeanFactory.createResponseBean(shareInfo,shareInfo);
		}catch(Exception e){
			e.printStackTrace();
			return ExceptionManage.getResponseBean(e);
		}
	}

	
	
}
