package com.melvenia.android.model.biz;

import com.melvenia.android.base.BaseDao;
import com.melvenia.android.base.bean.BaseBean;
import com.melvenia.android.base.bean.BaseListBean;
import com.melvenia.android.model.bean.ResponseBeanFactory;
import com.melvenia.android.model.bean.cartoon.CartoonTucaoItem;
import com.melvenia.android.model.catchs.ExceptionManage;
import com.melvenia.common.ParamConfig;
import com.brinevik.framwork.ResponseBean;
import com.brinevik.plugin.model.WatchOpusInfo;
import com.brinevik.pluginInterface.ContentCatalogueEntity;
import com.brinevik.pluginInterface.OpusEntity;

import org.apache.http.NameValuePair;
import org.codehaus.jackson.type.TypeReference;

import java.util.ArrayList;

/**
 * 阅读器的请求：观看地址、目录、推荐、浏览历史与弹幕
 */
public class PluginBiz {
	private BaseDao baseDao = new BaseDao();

	/** 一话的观看信息；url 为未签名的地址 */
	public ResponseBean<WatchOpusInfo> queryWatchOpusInfo(int channelId, String opusId, String contentId, int quality,
			String watchType) {
		try {
			WatchOpusInfo info = baseDao.defaultGetWhitoutCDN(
					ParamConfig.queryWatchOpusInfo(channelId, opusId, contentId, quality, watchType), WatchOpusInfo.class);
			info.channelId = channelId;
			info.opusId = opusId;
			info.contentId = contentId;
			info.isOnline = true;
			return ResponseBeanFactory.createResponseBean(info, info);
		} catch (Exception e) {
			e.printStackTrace();
			return ExceptionManage.getResponseBean(e);
		}
	}

	public ResponseBean<BaseListBean<ContentCatalogueEntity>> getCatalogueListForPlugin2(String channelId,
			String opusId, String page, String pageSize, String order) {
		try {
			String url = ParamConfig.getCatalogueList(CheckParamHelp.parseInt(channelId), opusId,
					CheckParamHelp.parseInt(page), CheckParamHelp.parseInt(pageSize), CheckParamHelp.parseInt(order));
			BaseListBean<ContentCatalogueEntity> result = baseDao.defaultGet(url,
					new TypeReference<BaseListBean<ContentCatalogueEntity>>() {
					});
			return ResponseBeanFactory.createResponseBean(result, result);
		} catch (Exception e) {
			e.printStackTrace();
			return ExceptionManage.getResponseBean(e);
		}
	}

	/** 同频道随机的 num 部作品 */
	public ResponseBean<BaseListBean<OpusEntity>> getRandomOpusInfoList2(String channelId, int num) {
		try {
			BaseListBean<OpusEntity> result = baseDao.defaultGetWhitoutCDN(
					ParamConfig.getRandomOpusInfoList(CheckParamHelp.parseInt(channelId), num),
					new TypeReference<BaseListBean<OpusEntity>>() {
					});
			return ResponseBeanFactory.createResponseBean(result, result);
		} catch (Exception e) {
			e.printStackTrace();
			return ExceptionManage.getResponseBean(e);
		}
	}

	public ResponseBean<BaseBean> addBrowsingHistory(int channelId, String opusId, String contentId, int headTime,
			int tailTime, int indexId, int pluginType) {
		return post(ParamConfig.addBrowsingHistoryUrl, ParamConfig.addBrowsingHistory(channelId, opusId, contentId,
				headTime, tailTime, indexId, pluginType));
	}

	public ResponseBean<BaseBean> submitCartoonTucao(String opusId, String contentId, String userId, String longNick,
			String text, String tm, String color, String type) {
		return post(ParamConfig.submitCartoonTucaoUrl, ParamConfig.submitCartoonTucao(opusId, contentId, userId,
				longNick, text, tm, color, type));
	}

	public ResponseBean<BaseListBean<CartoonTucaoItem>> queryCartoonTucaoList(String opusId, String contentId,
			String tmBegin, String tmEnd, String pageIndex, int pageSize) {
		try {
			BaseListBean<CartoonTucaoItem> result = baseDao.defaultGetWhitoutCDN(
					ParamConfig.queryCartoonTucaoList(opusId, contentId, tmBegin, tmEnd, pageIndex, pageSize),
					new TypeReference<BaseListBean<CartoonTucaoItem>>() {
					});
			return ResponseBeanFactory.createResponseBean(result, result);
		} catch (Exception e) {
			e.printStackTrace();
			return ExceptionManage.getResponseBean(e);
		}
	}

	private ResponseBean<BaseBean> post(String url, ArrayList<NameValuePair> params) {
		try {
			BaseBean result = baseDao.defaultPostWhitoutCDN(url, params, BaseBean.class);
			return ResponseBeanFactory.createResponseBean(result, result);
		} catch (Exception e) {
			e.printStackTrace();
			return ExceptionManage.getResponseBean(e);
		}
	}
}
