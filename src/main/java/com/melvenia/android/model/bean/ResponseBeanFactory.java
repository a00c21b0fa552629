package com.melvenia.android.model.bean;

import com.brinevik.framwork.ResponseBean;
import com.melvenia.android.base.bean.BaseBean;

/**
 * 由接口回复生成 ResponseBean：回复成功时 isSuccess 为 0，message 为 res_msg
 */
public class ResponseBeanFactory {
	public static <T extends BaseBean> ResponseBean<T> createResponseBean(T bean) {
		return createResponseBean(bean, bean);
	}

	public static <T> ResponseBean<T> createResponseBean(T result, BaseBean bean) {
		return createResponseBean(result, bean, false);
	}

	/**
	 * @param isCache 结果可能来自缓存，界面可以再请求新的数据
	 */
	public static <T> ResponseBean<T> createResponseBean(T result, BaseBean bean, boolean isCache) {
		ResponseBean<T> responseBean = new ResponseBean<T>(bean.isSuccess() ? 0 : 1, bean.resMsg, result);
		responseBean.isCacheData = isCache;
		return responseBean;
	}

	/** 与 createResponseBean 相同，但 bean 为 null 时给出失败的结果 */
	public static <T> ResponseBean<T> getResponseBean(T result, BaseBean bean) {
		return bean == null ? new ResponseBean<T>(1, null) : createResponseBean(result, bean);
	}
}
