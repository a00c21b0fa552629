/*
 * Fetches channel content (recommendations, node, new, ranked and class lists, channel tabs,
 * category filters, teaching lists) and wraps each result in a ResponseBean. Each public method
 * follows the same path: parse the string arguments into ints, pick a URL from ParamConfig, load
 * and deserialize it through baseDao, then hand the entity to ResponseBeanFactory. The
 * colored-comic channel gets its own URL builders in several methods. The parsed ints live in
 * instance fields that every call overwrites, so calls on one instance share that state. Any
 * exception is printed and turned into an error ResponseBean by ExceptionManage.
 */
package com.melvenia.android.base;

import com.melvenia.android.base.bean.BaseListBean;
import com.melvenia.android.base.bean.BaseListIndexBean;
import com.melvenia.android.cache2sd.CacheHelper;
import com.melvenia.android.model.bean.ResponseBeanFactory;
import com.melvenia.android.model.bean.cartoon.CartoonIndex;
import com.melvenia.android.model.bean.cartoon.CartoonItem;
import com.melvenia.android.model.bean.cartoon.CartoonTemporaryClass;
import com.melvenia.android.model.bean.cartoon.CateGoryClassParent;
import com.melvenia.android.model.bean.cartoon.ChannelTabInfoList;
import com.melvenia.android.model.biz.CheckParamHelp;
import com.melvenia.android.model.catchs.ExceptionManage;
import com.melvenia.common.ChannelEnum;
import com.melvenia.common.ParamConfig;
import com.melvenia.common.dataprovider.NetworkInfoDP;
import com.brinevik.framwork.ResponseBean;

import org.codehaus.jackson.type.TypeReference;

/**
 * 简介：频道逻辑操作
 */
public class ChannelBiz {
	/**
	 * Holds the channel id parsed by the latest call. The starting -1 is only seen before the
	 * first call, and getChannelTabs writes it without any validation.
	 */
	private int channelIdValue = -1;
	/**
	 * Page number and page size from the latest paged call. Methods without paging leave the
	 * previous values in place.
	 */
	private int pageIndexValue = -1;
	private int pageSizeValue = -1;
	private BaseDao baseDao = null;
	int i = 0;
	
	public ChannelBiz(){
		// Each instance builds its own BaseDao, which every request method uses for loading.
		baseDao = new BaseDao();
	}
	
	/**
	 * 简介：推荐接口
	 * 
	 * @param channelId 频道ID
	 * @param isFromCache 是否先读取缓存
	 * @return
	 */
	public ResponseBean<CartoonIndex> getRecmd(String channelId, boolean isFromCache){
		ResponseBean<CartoonIndex> responseBean = null;
		try {
			// If checkInt rejects the parsed id, nothing below runs and the method returns null,
			// because responseBean is still null.
			channelIdValue = CheckParamHelp.parseInt(channelId);
			if(CheckParamHelp.checkInt(channelIdValue)) {
				String url = null;
				// The colored-comic channel ignores the channel id and asks for a fixed first page
				// of 12 items.
				if(channelIdValue == ChannelEnum.COLOREDCOMIC.toInt()) {
					url = ParamConfig.getColoredComicIndex(1,12);
				} else {
					url = ParamConfig.getRecmd(channelIdValue);
				}
				CartoonIndex cache = null;
				// The URL serves as the cache key. With isFromCache false, the cache is skipped
				// and cache stays null.
				if(isFromCache)
					cache = CacheHelper.getEntity(url, CartoonIndex.class);
				// Runs on a cache miss or when caching is off, so a miss always falls through to a
				// network load.
				if(cache == null) {
					//从网络获取
					cache = baseDao.defaultGetWhitoutCDN(url, new TypeReference<CartoonIndex>(){}, 
							true);
				}
				// isFromCache is passed on as given, even when the entity was just loaded from the
				// network after a cache miss.
				responseBean = ResponseBeanFactory.createResponseBean(cache, cache, isFromCache);
			}
		} catch (Exception ex) {
			// The same catch pattern appears in every method: a parse, URL or load failure becomes
			// an error ResponseBean instead of an exception.
			ex.printStackTrace();
			responseBean = ExceptionManage.getResponseBean(ex);
		}
		return responseBean;
	}
	
	
	
	/**
	 * 简介：获取指定节点作品列表接口
	 * 
	 * @param channelId 频道ID
	 * @param nodeId 节点ID
	 * @param pageIndex 页码
	 * @param pageSize 页大小
	 * @return
	 */
	public ResponseBean<BaseListBean<CartoonItem>> getNodeOpusList(String channelId, String nodeId, String pageIndex, String pageSize){
		ResponseBean<BaseListBean<CartoonItem> > responseBean = null;
		try {
			channelIdValue = CheckParamHelp.parseInt(channelId);
			pageIndexValue = CheckParamHelp.parseInt(pageIndex);
			pageSizeValue = CheckParamHelp.parseInt(pageSize);
			// All three parsed values must pass checkParam. Otherwise the method returns null, not
			// an error bean.
			if(CheckParamHelp.checkParam(channelIdValue, pageIndexValue, pageSizeValue)) {
				String url = null;
				if(channelIdValue == ChannelEnum.COLOREDCOMIC.toInt()) {
					// The colored-comic URL takes only paging, so nodeId and the channel id play
					// no part in it.
					url = ParamConfig.getColoredComicIndexMoreList(pageIndexValue,pageSizeValue);
				} else {
					url = ParamConfig.getNodeOpusList(channelIdValue, nodeId, pageIndexValue, pageSizeValue);
				}
				// The anonymous TypeReference subclass keeps the generic element type, so Jackson
				// can deserialize a list of CartoonItem and not raw maps.
				BaseListBean<CartoonItem> base = baseDao.defaultGet(url, 
						new TypeReference<BaseListBean<CartoonItem>>(){});
				responseBean = ResponseBeanFactory.createResponseBean(base, base);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			responseBean = ExceptionManage.getResponseBean(ex);
		}
		
		return responseBean;
	}
	
	
	
	/**
	 * 简介：获取新作品列表接口、
	 * 
	 * @param channelId 频道ID
	 * @param pageIndex 页码
	 * @param pageSize 页大小
	 * @return
	 */
	public ResponseBean<BaseListBean<CartoonItem>> getNewOpusList(String channelId, String pageIndex, String pageSize){
		ResponseBean<BaseListBean<CartoonItem> > responseBean = null;
		try {
			channelIdValue = CheckParamHelp.parseInt(channelId);
			pageIndexValue = CheckParamHelp.parseInt(pageIndex);
			pageSizeValue = CheckParamHelp.parseInt(pageSize);
			// Same validation as getNodeOpusList: failure returns null.
			if(CheckParamHelp.checkParam(channelIdValue, pageIndexValue, pageSizeValue)) {
				String url = null;
				if(channelIdValue == ChannelEnum.COLOREDCOMIC.toInt()) {
					// For colored comics the channel id is dropped and only paging reaches the
					// URL.
					url = ParamConfig.getColoredComicNewOpusList(pageIndexValue, pageSizeValue);
				} else {
					url = ParamConfig.getNewOpusList(channelIdValue, pageIndexValue, pageSizeValue);
				}
				
				BaseListBean<CartoonItem> base = baseDao.defaultGet(url, 
						new TypeReference<BaseListBean<CartoonItem>>(){});
				responseBean = ResponseBeanFactory.createResponseBean(base, base);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			responseBean = ExceptionManage.getResponseBean(ex);
		}
		return responseBean;
	}	
	
	
	
	/**
	 * 简介：获取排行榜接口
	 * 
	 * @param channelId 频道ID
	 * @param rankType 排行榜类型
	 * @param pageIndex 页码
	 * @param pageSize 页大小
	 * @return
	 */
	public ResponseBean<BaseListIndexBean<CartoonItem>> getRankList(String channelId, String rankType,
			String pageIndex, String pageSize, String rankParam, int index){
		ResponseBean<BaseListIndexBean<CartoonItem> > responseBean = null;
		try {
			channelIdValue = CheckParamHelp.parseInt(channelId);
			pageIndexValue = CheckParamHelp.parseInt(pageIndex);
			pageSizeValue = CheckParamHelp.parseInt(pageSize);
			// rankType and rankParam are parsed but not checked by checkParam. Their parsed values
			// go straight into getRankList.
			int rankTypeValue = CheckParamHelp.parseInt(rankType);
			int rankParamValue = CheckParamHelp.parseInt(rankParam);
			if(CheckParamHelp.checkParam(channelIdValue, pageIndexValue, pageSizeValue)) {
				String url = null;
				if(channelIdValue == ChannelEnum.COLOREDCOMIC.toInt()) {
					// The colored-comic ranking ignores rankType and rankParam.
					url = ParamConfig.getColoredComicRankOpusList(pageIndexValue, pageSizeValue);
				} else {
					url = ParamConfig.getRankList(channelIdValue, rankTypeValue, pageIndexValue, pageSizeValue, rankParamValue);
				}
				
				BaseListIndexBean<CartoonItem> base = baseDao.defaultGet(url, 
						new TypeReference<BaseListIndexBean<CartoonItem>>(){});
				// Copies the caller's index onto the result, so it comes back with the data. If
				// defaultGet returned null, the NullPointerException here is caught and becomes an
				// error bean.
				base.index = index;
				responseBean = ResponseBeanFactory.createResponseBean(base, base);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			responseBean = ExceptionManage.getResponseBean(ex);
		}
		return responseBean;
	}
	
	
	
	/**
	 * @param channelId  频道ID
	 * 简介:获取频道二级分类
	 * 
	 * @return
	 */
	public ResponseBean<ChannelTabInfoList> getChannelTabs(int channelId){
		ResponseBean<ChannelTabInfoList> responseBean = null;
		try {
			// The int is taken as given, with no parsing or checkInt step, and it still overwrites
			// the shared field.
			channelIdValue = channelId;
			String url = ParamConfig.getChannelTabList(channelIdValue);
			// ChannelTabInfoList is not generic, so the Class overload is enough here instead of a
			// TypeReference.
			ChannelTabInfoList cacheList = baseDao.defaultGetWhitoutCDN(url, ChannelTabInfoList.class);
			responseBean = ResponseBeanFactory.createResponseBean(cacheList, cacheList);
		} catch (Exception ex) {
			ex.printStackTrace();
			responseBean = ExceptionManage.getResponseBean(ex);
		}
		return responseBean;
	}
	
	
	/**
	 * 简介:分类列表接口
	 * 
	 * @param channelId 频道ID
	 * @return
	 */
	public ResponseBean<BaseListBean<CartoonTemporaryClass>> getClassList(String channelId) {
		ResponseBean<BaseListBean<CartoonTemporaryClass> > responseBean = null;
		try {
			// The parsed id is not validated, so whatever parseInt yields for bad input goes into
			// the URL.
			channelIdValue = CheckParamHelp.parseInt(channelId);
			String url = ParamConfig.getClassList(channelIdValue);
			BaseListBean<CartoonTemporaryClass> list = 
					baseDao.defaultGet(url, new TypeReference<BaseListBean<CartoonTemporaryClass>>(){});
			responseBean = ResponseBeanFactory.createResponseBean(list, list);
		} catch (Exception ex) {
			ex.printStackTrace();
			responseBean = ExceptionManage.getResponseBean(ex);
		}
		return responseBean;
	}
	
	
	
	/**
	 * 简介：分类下作品列表接口
	 * 
	 * @param channelId 频道ID
	 * @param pageIndex 页码
	 * @param pageSize 页大小
	 * @param classId 分类ID
	 * @return
	 */
	public ResponseBean<BaseListIndexBean<CartoonItem>> getClassOpusList(String channelId, String pageIndex,
			String pageSize, String classId, int index){
		ResponseBean<BaseListIndexBean<CartoonItem> > responseBean = null;
		try {
			channelIdValue = CheckParamHelp.parseInt(channelId);
			pageIndexValue = CheckParamHelp.parseInt(pageIndex);
			pageSizeValue = CheckParamHelp.parseInt(pageSize);
			if(CheckParamHelp.checkParam(channelIdValue, pageIndexValue, pageSizeValue)) {
				// classId goes into the URL as the raw string. Only channel and paging are
				// validated.
				String url = ParamConfig.getClassOpusList(channelIdValue, pageIndexValue, pageSizeValue, classId);
				BaseListIndexBean<CartoonItem> base = baseDao.defaultGet(url, 
						new TypeReference<BaseListIndexBean<CartoonItem>>(){});
				// Tags the result with the caller's index, as in getRankList.
				base.index = index;
				responseBean = ResponseBeanFactory.createResponseBean(base, base);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			responseBean = ExceptionManage.getResponseBean(ex);
		}
		return responseBean;
	}
	
	
	
	
	/**
	 * 简介：获取分类维度
	 * 
	 * @param channelId 频道ID
	 * @return
	 */
	public ResponseBean<BaseListBean<CateGoryClassParent> > getCategoryCondition(String channelId){
		ResponseBean<BaseListBean<CateGoryClassParent> > responseBean = null;
		try {
			//判断未登录
			if(NetworkInfoDP.isUnOnline()) {
				responseBean = new ResponseBean<BaseListBean<CateGoryClassParent> >(1,"无登录访问接口异常",null);
			} else {
				// The channel id is passed as the raw string and the shared int fields are not
				// touched.
				String url = ParamConfig.getCategoryCondition(channelId);
				BaseListBean<CateGoryClassParent> sublist = baseDao.defaultGet(url, 
						new TypeReference<BaseListBean<CateGoryClassParent>>(){});
				// Uses getResponseBean, not createResponseBean as most other methods here do.
				responseBean = ResponseBeanFactory.getResponseBean(sublist, sublist);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			responseBean = ExceptionManage.getResponseBean(ex);
		}
		return responseBean;
	}
	
	
	
	/**
	 * 简介：获取分类下对应的作品(根据频道，类型，分页获取)
	 * 
	 * @param channelId 频道ID
	 * @param categoryId 类型ID
	 * 参数使用 节点ID或者分类ID，用于获取相应节点或分类下的作品清单
	 * @param pageIndex 页码
	 * @param pageSize 页大小
	 * @return
	 */
	public ResponseBean<BaseListBean<CartoonItem> > getCateGoryInfo(String channelId, String categoryId,String pageIndex, 
			String pageSize){
		ResponseBean<BaseListBean<CartoonItem> > responseBean = null;
		try {
			// No checkParam here, so unvalidated parse results reach both URL builders.
			channelIdValue = CheckParamHelp.parseInt(channelId);
			pageIndexValue = CheckParamHelp.parseInt(pageIndex);
			pageSizeValue = CheckParamHelp.parseInt(pageSize);
			String url = null;
			if(channelIdValue == ChannelEnum.COLOREDCOMIC.toInt()) {
				// Unlike the other colored-comic branches, this one passes the channel id and
				// categoryId along with paging.
				url = ParamConfig.getColoredComicClassOpusList(channelIdValue, pageIndexValue, pageSizeValue, categoryId);
			} else {
				url = ParamConfig.getCategoryInfo(channelIdValue, categoryId, pageIndexValue, pageSizeValue);
			}
			
			BaseListBean<CartoonItem> base = baseDao.defaultGet(url, 
					new TypeReference<BaseListBean<CartoonItem>>(){});
			responseBean = ResponseBeanFactory.getResponseBean(base, base);
		} catch (Exception ex) {
			ex.printStackTrace();
			responseBean = ExceptionManage.getResponseBean(ex);
		}
		return responseBean;
	}
	
	
	
	
	/**
	 * 简介：根据指定节点获取更多漫画家教漫画接口
	 * 
	 * @param nodeId 节点ID
	 * @param pageindex 页码
	 * @param pagesize 页大小
	 * @return
	 */
	public ResponseBean<BaseListBean<CartoonItem>> getTeachMore(String nodeId,
			String pageindex, String pagesize) {
		ResponseBean<BaseListBean<CartoonItem> > responseBean = null;
		try {
			// All three arguments go into the URL as raw strings, with no parsing and no
			// validation.
			String url = ParamConfig.getTeachByNodeIDMore(nodeId, pageindex, pagesize);
			BaseListBean<CartoonItem> base = baseDao.defaultGet(url, 
					new TypeReference<BaseListBean<CartoonItem> >(){});
			// Wraps the entity the same way as the other list methods. A load failure lands in the
			// catch below.
			responseBean = ResponseBeanFactory.createResponseBean(base, base);
		} catch (Exception ex) {
			ex.printStackTrace();
			responseBean = ExceptionManage.getResponseBean(ex);
		}
		return responseBean;
	}
	
}
