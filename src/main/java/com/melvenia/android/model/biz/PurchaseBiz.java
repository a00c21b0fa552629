package com.melvenia.android.model.biz;

import com.brinevik.framwork.ResponseBean;
import com.melvenia.android.base.BaseDao;
import com.melvenia.android.base.bean.BaseBean;
import com.melvenia.android.model.bean.ResponseBeanFactory;
import com.melvenia.android.model.bean.login.ImageVerification;
import com.melvenia.android.model.bean.purchase.OrderInfo;
import com.melvenia.android.model.bean.purchase.TelecomOrderBean;
import com.melvenia.android.model.bean.purchase.UnicomOrderBean;
import com.melvenia.android.model.catchs.ExceptionManage;
import com.melvenia.common.ParamConfig;

import org.apache.http.NameValuePair;

import java.util.ArrayList;

/**
 * 购买：验证码、订购与话费支付
 */
public class PurchaseBiz {
	public ResponseBean<ImageVerification> getExceptionImageVerification(String type, String channelId,
			String opusId, String contentId) {
		return post(ParamConfig.imageVerificationUrl, ParamConfig.imageVerification(type, channelId, opusId, contentId),
				ImageVerification.class);
	}

	/** spendType：0 话费，1 漫币 */
	public ResponseBean<BaseBean> subscribeProduct(String productId, int opertionType, String productType,
			int channelId, String opusId, String contentId, String spendType) {
		return post(ParamConfig.subscribeProductUrl, ParamConfig.subscribeProduct(productId, opertionType, productType,
				channelId, opusId, contentId, spendType), BaseBean.class);
	}

	public ResponseBean<TelecomOrderBean> postTelecomChargeInfo(String mobile, String productId, String contentId,
			String price, String cpId) {
		return post(ParamConfig.chargeInfoUrl("Telecom"), ParamConfig.chargeInfo(mobile, productId, contentId, price, cpId),
				TelecomOrderBean.class);
	}

	public ResponseBean<String> postTelecomChargeResult(String mobile, String chargeCode) {
		return chargeResult("Telecom", mobile, chargeCode);
	}

	public ResponseBean<UnicomOrderBean> postUnicomChargeInfo(String mobile, String productId, String contentId,
			String price, String cpId) {
		return post(ParamConfig.chargeInfoUrl("Unicom"), ParamConfig.chargeInfo(mobile, productId, contentId, price, cpId),
				UnicomOrderBean.class);
	}

	public ResponseBean<String> postUnicomChargeResult(String mobile, String orderNo) {
		return chargeResult("Unicom", mobile, orderNo);
	}

	/** 鉴权：这一话能否观看或下载，不能时带可以订购的产品 */
	public ResponseBean<OrderInfo> opusAuth(int channelId, String opusId, String contentId, int quality,
			String watchType, boolean authForAd) {
		return post(ParamConfig.opusAuthUrl,
				ParamConfig.opusAuth(channelId, opusId, contentId, quality, watchType, authForAd), OrderInfo.class);
	}

	/** 不为广告的鉴权 */
	public ResponseBean<OrderInfo> auth(String watchType, int channelId, String opusId, String contentId, int quality) {
		return opusAuth(channelId, opusId, contentId, quality, watchType, false);
	}

	/** 看完广告后订购这一话 */
	public ResponseBean<BaseBean> subscribeForAdPlay(String productId, int channelId, String opusId, String contentId,
			String adSeq) {
		return post(ParamConfig.subscribeForAdPlayUrl,
				ParamConfig.subscribeForAdPlay(productId, channelId, opusId, contentId, adSeq), BaseBean.class);
	}

	/** 支付结果：isSuccess 为 res_code，0 已支付，1 失败，2 等待中 */
	private ResponseBean<String> chargeResult(String operator, String mobile, String code) {
		ResponseBean<BaseBean> bean = post(ParamConfig.chargeResultUrl(operator), ParamConfig.chargeResult(mobile, code),
				BaseBean.class);
		return new ResponseBean<String>(bean.result == null ? bean.isSuccess : bean.result.resCode, bean.message, null);
	}

	@SuppressWarnings("unchecked")
	private <T extends BaseBean> ResponseBean<T> post(String url, ArrayList<NameValuePair> params, Class<T> type) {
		try {
			T info = new BaseDao().defaultPostWhitoutCDN(url, params, type);
			return ResponseBeanFactory.createResponseBean(info, info);
		} catch (Exception e) {
			e.printStackTrace();
			return ExceptionManage.getResponseBean(e);
		}
	}
}
