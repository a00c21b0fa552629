package com.melvenia.android.model.biz;

import com.brinevik.framwork.ResponseBean;
import com.melvenia.android.base.BaseDao;
import com.melvenia.android.model.bean.ResponseBeanFactory;
import com.melvenia.android.model.bean.login.ImageVerification;
import com.melvenia.android.model.bean.purchase.OrderInfo;
import com.melvenia.android.model.bean.purchase.TelecomOrderBean;
import com.melvenia.android.model.bean.purchase.UnicomOrderBean;
import com.melvenia.android.model.catchs.ExceptionManage;
import com.melvenia.common.ParamConfig;

/**
 * 购买：验证码、订购与话费支付
 */
public class PurchaseBiz {
	public ResponseBean<ImageVerification> getExceptionImageVerification(String type, String channelId,
			String opusId, String contentId) {
		return new ResponseBean<ImageVerification>(1, null);
	}

	public ResponseBean<Object> subscribeProduct(String productId, int opertionType, String productType,
			int channelId, String opusId, String contentId, String spendType) {
		return new ResponseBean<Object>(1, null);
	}

	public ResponseBean<TelecomOrderBean> postTelecomChargeInfo(String mobile, String productId, String contentId,
			String price, String cpId) {
		return new ResponseBean<TelecomOrderBean>(1, null);
	}

	public ResponseBean<String> postTelecomChargeResult(String mobile, String chargeCode) {
		return new ResponseBean<String>(1, null);
	}

	public ResponseBean<UnicomOrderBean> postUnicomChargeInfo(String mobile, String productId, String contentId,
			String price, String cpId) {
		return new ResponseBean<UnicomOrderBean>(1, null);
	}

	public ResponseBean<String> postUnicomChargeResult(String mobile, String orderNo) {
		return new ResponseBean<String>(1, null);
	}

	/** 鉴权：这一话能否观看或下载，不能时带可以订购的产品 */
	public ResponseBean<OrderInfo> opusAuth(int channelId, String opusId, String contentId, int quality,
			String watchType, boolean authForAd) {
		try {
			OrderInfo info = new BaseDao().defaultPostWhitoutCDN(ParamConfig.opusAuthUrl,
					ParamConfig.opusAuth(channelId, opusId, contentId, quality, watchType, authForAd), OrderInfo.class);
			return ResponseBeanFactory.createResponseBean(info, info);
		} catch (Exception e) {
			e.printStackTrace();
			return ExceptionManage.getResponseBean(e);
		}
	}

	/** 不为广告的鉴权 */
	public ResponseBean<OrderInfo> auth(String watchType, int channelId, String opusId, String contentId, int quality) {
		return opusAuth(channelId, opusId, contentId, quality, watchType, false);
	}

	public ResponseBean<Object> subscribeForAdPlay(String productId, int channelId, String opusId, String contentId,
			String adSeq) {
		return new ResponseBean<Object>(1, null);
	}
}
