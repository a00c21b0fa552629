/*
 * Wraps the cartoon, subject and comment endpoints and the local opus-info table behind one class.
 * Each network method turns string arguments into ints with CheckParamHelp.parseInt, builds a URL
 * or post body through ParamConfig, sends it with the shared BaseDao and wraps the parsed bean
 * with ResponseBeanFactory; any exception is printed and mapped to a ResponseBean by
 * ExceptionManage instead of being rethrown. Subject detail and subject opus pages are memoised in
 * CacheHelp under keys built from their arguments, and comment lists can first be read from
 * CacheHelper. The opus-info methods find a row by channel and opus id through getOpusAutoId, then
 * insert or update it with a fresh OpusInfoStrategy.
 */
package com.melvenia.android.model.biz;

import android.content.ContentValues;

import com.melvenia.android.base.BaseDao;
import com.melvenia.android.base.bean.BaseBean;
import com.melvenia.android.base.bean.BaseInfoBean;
import com.melvenia.android.base.bean.BaseJfBean;
import com.melvenia.android.base.bean.BaseListBean;
import com.melvenia.android.base.bean.BaseListIndexBean;
import com.melvenia.android.cache.CacheBiz;
import com.melvenia.android.cache.CacheHelp;
import com.melvenia.android.cache.CacheKeys;
import com.melvenia.android.cache2sd.CacheHelper;
import com.melvenia.android.model.bean.ResponseBeanFactory;
import com.melvenia.android.model.bean.cartoon.AddCommentResult;
import com.melvenia.android.model.bean.cartoon.CartoonBaseInfo;
import com.melvenia.android.model.bean.cartoon.CartoonCommentItem;
import com.melvenia.android.model.bean.cartoon.CartoonContentInfo;
import com.melvenia.android.model.bean.cartoon.CartoonDetailInfo;
import com.melvenia.android.model.bean.cartoon.CartoonDetailInfoWithDirc;
import com.melvenia.android.model.bean.cartoon.CartoonItem;
import com.melvenia.android.model.bean.cartoon.CartoonSubjectDetail;
import com.melvenia.android.model.bean.cartoon.CartoonSubjectItem;
import com.melvenia.android.model.bean.cartoon.WapPushBYItem;
import com.melvenia.android.model.bean.cartoon.WapPushItem;
import com.melvenia.android.model.bean.table.OpusInfoTableDto;
import com.melvenia.android.model.bean.theme.ThemeBaseInfo;
import com.melvenia.android.model.cache.dbImpl.OpusInfoStrategy;
import com.melvenia.android.model.catchs.ExceptionManage;
import com.melvenia.common.ChannelEnum;
import com.melvenia.common.ParamConfig;
import com.melvenia.common.dataprovider.NetworkInfoDP;
import com.melvenia.common.dataprovider.OrderValueDP;
import com.brinevik.framwork.ResponseBean;

import org.codehaus.jackson.type.TypeReference;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CartoonBiz {

	/**
	 * Scratch copies of the last parsed channel, page index and page size. Each method that parses
	 * these overwrites them before it reads them, so a value only means something inside the call
	 * that set it; an unparsable string leaves -1.
	 */
	private int channelIdValue = -1;
	private int pageIndexValue = -1;
	private int pageSizeValue = -1;
	/**
	 * Set in the constructor and shared by every network method of this instance.
	 */
	private BaseDao baseDao = null;
	private CacheBiz cacheBiz = new CacheBiz();

	/**
	 * 构造函数
	 */
	public CartoonBiz() {
		baseDao = new BaseDao();
	}

	/**
	 * @param channelId
	 *            作品的频道值
	 * @param opusId
	 *            作品的ID
	 * @param content
	 *            评论内容
	 * @param commentS
	 *            评论类型 仅作品频道时有用，其他频道不传默认值0
	 */
	public ResponseBean<AddCommentResult> addComment(String channelId,
			String opusId, String content, int commentS) {
		ResponseBean<AddCommentResult> responseBean = null;

		try {
			// parseInt never throws: a null, empty or non-numeric channel id becomes -1 and is
			// sent as it is.
			channelIdValue = CheckParamHelp.parseInt(channelId);

			String addCommandUrl = ParamConfig.addCommandUrl;

			AddCommentResult resultDto = baseDao.defaultPostWhitoutCDN(
					addCommandUrl, ParamConfig.addCommand(channelIdValue,
							opusId, content, commentS), AddCommentResult.class);
			responseBean = ResponseBeanFactory.createResponseBean(resultDto,
					resultDto);
		} catch (Exception e) {
			e.printStackTrace();
			// Network and parsing errors, including a null result dereferenced by the factory, end
			// here and come back as an error ResponseBean instead of an exception.
			responseBean = ExceptionManage.getResponseBean(e);
		}

		return responseBean;
	}

	/**
	 * 漫画详情页加赠花篮、砸鸡蛋
	 * 
	 * @param channelId
	 * @param opusId
	 * @param contentS
	 * @param contentType
	 * @param markT
	 * @return
	 */
	public ResponseBean<BaseJfBean> addMark(String channelId, String opusId,
			String contentS, String contentType, int markT) {
		ResponseBean<BaseJfBean> bean = null;
		try {
			channelIdValue = CheckParamHelp.parseInt(channelId);
			// Only contentType is parsed to an int; contentS and markT go into the body unchanged,
			// and a bad contentType is sent as -1.
			int contentTypeInt = CheckParamHelp.parseInt(contentType);
			String addMarkUrl = ParamConfig.addMarkUrl;
			BaseJfBean resultDto = baseDao.defaultPost(addMarkUrl,
					ParamConfig.addMark(channelIdValue, opusId, contentS,
							contentTypeInt, markT), BaseJfBean.class);
			bean = ResponseBeanFactory.createResponseBean(resultDto, resultDto);
		} catch (Exception e) {
			e.printStackTrace();
			bean = ExceptionManage.getResponseBean(e);
		}
		return bean;
	}

	/*
	 * 专题评论
	 */
	public ResponseBean<BaseBean> addSubjectComment(String subjectId,
			String content) {
		ResponseBean<BaseBean> bean = null;
		try {
			String addSubjectCommentUrl = ParamConfig.addSubjectCommentUrl;
			BaseBean resultDto = baseDao.defaultPost(addSubjectCommentUrl,
					ParamConfig.addSubjectComment(subjectId, content),
					BaseBean.class);
			bean = ResponseBeanFactory.createResponseBean(resultDto);
		} catch (Exception e) {
			e.printStackTrace();
			bean = ExceptionManage.getResponseBean(e);
		}
		return bean;
	}

	/**
	 * @param cltId
	 *            收藏信息ID
	 */
	public ResponseBean<BaseBean> deleteClt(String cltId) {
		ResponseBean<BaseBean> responseBean = null;
		try {
			// The parse result is not kept; ParamConfig.deleteClt receives the original cltId
			// string, so a non-numeric id is still sent.
			CheckParamHelp.parseInt(cltId);
			String deleteCltByCltIdUrl = ParamConfig.deleteCltByCltIdUrl;

			BaseBean baseBean = baseDao.defaultPostWhitoutCDN(
					deleteCltByCltIdUrl, ParamConfig.deleteClt(cltId),
					BaseBean.class);
			responseBean = ResponseBeanFactory.createResponseBean(baseBean);
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ExceptionManage.getResponseBean(e);
		}

		return responseBean;
	}

	/**
	 * @param signId
	 *            签到收藏信息ID
	 */
	public ResponseBean<BaseBean> deleteMark(String signId) {
		ResponseBean<BaseBean> responseBean = null;

		try {
			// Here the parsed int is what is sent, so a non-numeric signId goes out as -1.
			int signIdInt = CheckParamHelp.parseInt(signId);
			String deleteMarkUrl = ParamConfig.deleteMarkUrl;

			BaseBean baseBean = baseDao.defaultPost(deleteMarkUrl,
					ParamConfig.deleteMark(signIdInt), BaseBean.class);

			responseBean = ResponseBeanFactory.createResponseBean(baseBean);
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ExceptionManage.getResponseBean(e);
		}

		return responseBean;

	}

	/**
	 * 删除订阅信息
	 */
	public ResponseBean<BaseBean> deleteSubscribe(String subscribeId) {
		ResponseBean<BaseBean> responseBean = null;
		try {
			// subscribeId is passed through without any parsing or check.
			String deleteSubscribeBySubscribeIdUrlStr = ParamConfig.deleteSubscribeBySubscribeIdUrl;
			BaseBean baseBean = baseDao.defaultPostWhitoutCDN(
					deleteSubscribeBySubscribeIdUrlStr,
					ParamConfig.deleteSubscribe(subscribeId), BaseBean.class);
			responseBean = ResponseBeanFactory.createResponseBean(baseBean);

		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ExceptionManage.getResponseBean(e);
		}

		return responseBean;
	}

	/**
	 * @param channelId
	 *            作品的频道值
	 * @param opusId
	 *            作品的ID
	 * @param pageIndex
	 *            页码，页码从0开始
	 * @param pageSize
	 *            页大小
	 */
	public ResponseBean<BaseListBean<CartoonCommentItem>> getCommentList(
			String channelId, String opusId, String pageIndex, String pageSize,
			boolean readFromCache) {
		ResponseBean<BaseListBean<CartoonCommentItem>> responseBean = null;
		try {
			channelIdValue = CheckParamHelp.parseInt(channelId);
			pageIndexValue = CheckParamHelp.parseInt(pageIndex);
			pageSizeValue = CheckParamHelp.parseInt(pageSize);

			// The built request string is also the CacheHelper key, so each channel, opus, page
			// index and page size combination is cached separately.
			String getCommentList = ParamConfig.getCommentList(channelIdValue,
					opusId, pageIndexValue, pageSizeValue);
			BaseListBean<CartoonCommentItem> commentList = null;
			// When readFromCache is false the lookup is skipped and the request always goes to the
			// network.
			if (readFromCache) {
				commentList = CacheHelper.getEntity(getCommentList,
						new TypeReference<BaseListBean<CartoonCommentItem>>() {
						});
			}

			// A cache miss (null) falls back to a GET; the trailing true is an extra BaseDao flag
			// that the other list calls here do not pass.
			if (commentList == null) {
				commentList = baseDao
						.defaultGet(
								getCommentList,
								new TypeReference<BaseListBean<CartoonCommentItem>>() {

								}, true);
			}

			// readFromCache is also forwarded to the factory, which the other list methods do not
			// do.
			responseBean = ResponseBeanFactory.createResponseBean(commentList,
					commentList, readFromCache);
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ExceptionManage.getResponseBean(e);
		}

		return responseBean;
	}

	// 获取更多评论
	public ResponseBean<BaseListBean<CartoonCommentItem>> getMoreCommentList(
			String channelId, String opusId, String pageIndex, String pageSize) {
		ResponseBean<BaseListBean<CartoonCommentItem>> responseBean = null;
		try {
			channelIdValue = CheckParamHelp.parseInt(channelId);
			pageIndexValue = CheckParamHelp.parseInt(pageIndex);
			pageSizeValue = CheckParamHelp.parseInt(pageSize);
			String getCommentList = ParamConfig.getCommentList(channelIdValue,
					opusId, pageIndexValue, pageSizeValue);
			// Same request as getCommentList, but always fetched from the network, with no cache
			// lookup and no extra flag.
			BaseListBean<CartoonCommentItem> commentList = baseDao
					.defaultGet(
							getCommentList,
							new TypeReference<BaseListBean<CartoonCommentItem>>() {
							});

			responseBean = ResponseBeanFactory.createResponseBean(commentList,
					commentList);
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ExceptionManage.getResponseBean(e);
		}
		return responseBean;
	}

	/*
	 * 获取专题评论
	 */
	public ResponseBean<BaseListBean<CartoonCommentItem>> getSubjectCommentList(
			String subjectId, String pageIndex, String pageSize) {
		ResponseBean<BaseListBean<CartoonCommentItem>> bean = null;
		try {
			// Only page values are parsed; subjectId goes into the URL as given.
			pageIndexValue = CheckParamHelp.parseInt(pageIndex);
			pageSizeValue = CheckParamHelp.parseInt(pageSize);
			String subjectCommentListUrl = ParamConfig.getSubjectCommentList(
					subjectId, pageIndexValue, pageSizeValue);
			BaseListBean<CartoonCommentItem> resultDto = baseDao
					.defaultGet(
							subjectCommentListUrl,
							new TypeReference<BaseListBean<CartoonCommentItem>>() {
							});
			bean = ResponseBeanFactory.createResponseBean(resultDto, resultDto);
		} catch (Exception e) {
			e.printStackTrace();
			bean = ExceptionManage.getResponseBean(e);
		}
		return bean;
	}

	/**
	 * 获取专题详情列表
	 * 
	 * @return
	 */
	public ResponseBean<CartoonSubjectDetail> getSubjectDetailList(
			String subjectId, String pageIndex, String pageSize) {
		ResponseBean<CartoonSubjectDetail> bean = null;
		try {
			pageIndexValue = CheckParamHelp.parseInt(pageIndex);
			pageSizeValue = CheckParamHelp.parseInt(pageSize);
			// Example: subjectId "7", pageIndex "0", pageSize "20" gives
			// "getSubjectDetailList_7_0_20"; a page value that fails to parse appears as -1 in the
			// key.
			String subjectDetailListKey = "getSubjectDetailList" + "_"
					+ subjectId + "_" + pageIndexValue + "_" + pageSizeValue;
			CartoonSubjectDetail subjectDetailListCache = getSubjectDetailListFormCache(subjectDetailListKey);
			if (subjectDetailListCache == null) {
				String subjectDetailListUrl = ParamConfig
						.getSubjectDetailList(subjectId, pageIndexValue,
								pageSizeValue);
				CartoonSubjectDetail resultDto = baseDao.defaultGet(
						subjectDetailListUrl, CartoonSubjectDetail.class);
				// Only successful replies are cached, so a failed page is requested again next
				// time; a null resultDto throws here and ends in the catch.
				if (resultDto.isSuccess()) {
					CacheHelp.setCache(subjectDetailListKey, resultDto);
				}
				bean = ResponseBeanFactory
						.createResponseBean(resultDto, resultDto);
			} else {
				bean = ResponseBeanFactory.createResponseBean(
						subjectDetailListCache, subjectDetailListCache);
			}
		} catch (Exception e) {
			e.printStackTrace();
			bean = ExceptionManage.getResponseBean(e);
		}
		return bean;
	}

	/**
	 * 获取缓存中的专题详情列表数据
	 * 
	 * @param subjectDetailList
	 * @return
	 */
	private CartoonSubjectDetail getSubjectDetailListFormCache(
			String subjectDetailList) {
		CartoonSubjectDetail resultDto = null;
		// hasCache is checked first so a missing key yields null, which getSubjectDetailList
		// treats as a miss; the cast relies on this key prefix holding only CartoonSubjectDetail
		// objects.
		if (CacheHelp.hasCache(subjectDetailList)) {
			resultDto = (CartoonSubjectDetail) CacheHelp
					.getCache(subjectDetailList);
		}
		return resultDto;
	}

	/**
	 * @param pageIndex
	 *            页码，页码从0开始
	 * @param pageSize
	 *            页大小
	 */
	public ResponseBean<BaseListBean<CartoonSubjectItem>> getSubjectList(
			String pageIndex, String pageSize) {
		ResponseBean<BaseListBean<CartoonSubjectItem>> responseBean = null;
		try {
			pageIndexValue = CheckParamHelp.parseInt(pageIndex);
			pageSizeValue = CheckParamHelp.parseInt(pageSize);
			String getSubjectList = ParamConfig.getSubjectList(pageIndexValue,
					pageSizeValue);
			BaseListBean<CartoonSubjectItem> subjectList = baseDao
					.defaultGet(
							getSubjectList,
							new TypeReference<BaseListBean<CartoonSubjectItem>>() {
							});
			responseBean = ResponseBeanFactory.createResponseBean(subjectList,
					subjectList);
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ExceptionManage.getResponseBean(e);
		}
		return responseBean;
	}

	/**
	 * 获取专题作品列表
	 * 
	 * @return
	 */
	public ResponseBean<BaseListBean<CartoonItem>> getSubjectOpusList(
			String subjectId, String pageIndex, String pageSize) {
		ResponseBean<BaseListBean<CartoonItem>> bean = null;
		try {
			pageIndexValue = CheckParamHelp.parseInt(pageIndex);
			pageSizeValue = CheckParamHelp.parseInt(pageSize);
			// Same key scheme as the subject detail list with its own prefix, e.g.
			// "getSubjectOpusList_7_0_20", so the two caches never share an entry.
			String subjectOpusListKey = "getSubjectOpusList" + "_" + subjectId
					+ "_" + pageIndexValue + "_" + pageSizeValue;
			BaseListBean<CartoonItem> subjectOpusListCache = getSubjectOpusListFormCache(subjectOpusListKey);
			if (subjectOpusListCache == null) {
				String subjectOpusListUrl = ParamConfig.getSubjectOpusList(
						subjectId, pageIndexValue, pageSizeValue);
				BaseListBean<CartoonItem> resultDto = baseDao
						.defaultGet(
								subjectOpusListUrl,
								new TypeReference<BaseListBean<CartoonItem>>() {
								});
				// As with subject details, failures are not cached and a null reply throws into
				// the catch.
				if (resultDto.isSuccess()) {
					CacheHelp.setCache(subjectOpusListKey, resultDto);
				}
				bean = ResponseBeanFactory
						.createResponseBean(resultDto, resultDto);
			} else {
				bean = ResponseBeanFactory.createResponseBean(
						subjectOpusListCache, subjectOpusListCache);
			}
		} catch (Exception e) {
			e.printStackTrace();
			bean = ExceptionManage.getResponseBean(e);
		}
		return bean;
	}

	/**
	 * 获取缓存中的专题作品列表数据
	 * 
	 * @param subjectOpusList
	 * @return
	 */
	private BaseListBean<CartoonItem> getSubjectOpusListFormCache(
			String subjectOpusList) {
		BaseListBean<CartoonItem> resultDto = null;
		if (CacheHelp.hasCache(subjectOpusList)) {
			// Generic types are erased, so this cast only checks BaseListBean at runtime; a wrong
			// element type would fail later, when an item is read.
			resultDto = (BaseListBean<CartoonItem>) CacheHelp
					.getCache(subjectOpusList);
		}
		return resultDto;
	}

	/**
	 * 根据channelId和opusId查找本地详情
	 * 
	 * @param channelId
	 * @param opusId
	 * @return
	 */
	public ResponseBean<CartoonDetailInfo> getLocalBaseInfo(String channelId,
			String opusId) {
		// No try/catch here: exceptions from OpusInfoStrategy reach the caller instead of becoming
		// an error bean.
		channelIdValue = CheckParamHelp.parseInt(channelId);
		OpusInfoStrategy opusInfoStrategy = new OpusInfoStrategy();
		CartoonDetailInfo opusInfo = opusInfoStrategy.getLocalBaseInfo(
				channelIdValue, opusId);
		ResponseBean<CartoonDetailInfo> responseBean;
		if (null != opusInfo) {
			// Code 0 means a local row was found; code 1 carries null data.
			responseBean = new ResponseBean<CartoonDetailInfo>(0, opusInfo);
		} else {
			responseBean = new ResponseBean<CartoonDetailInfo>(1, opusInfo);
		}

		return responseBean;
	}

	/**
	 * 在线时返回"用户ID_"，否则返回空串
	 * 
	 * @return
	 */
	private String getUserId() {
		// Offline gives an empty string; online gives the user id plus an underscore, e.g. id 42
		// gives "42_".
		if (!NetworkInfoDP.isUserOnline()) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		sb.append(OrderValueDP.getUserId());
		sb.append("_");
		return sb.toString();
	}

	/**
	 * 添加或者更新作品Info
	 * 
	 * @param opusinfoDto
	 * @return
	 */
	public boolean addOrUpdateOpusInfo(CartoonBaseInfo opusinfoDto,
			int channelId, String opusId) {

		// Theme-channel items are never written to the opus-info table.
		if (channelId == ChannelEnum.THEME.toInt()) {
			return false;
		}

		OpusInfoStrategy opusinfoStrategy = new OpusInfoStrategy();
		// getOpusAutoId returns "" when no row matches and may pass on a null id from a row, so
		// both count as absent.
		String opusAutoIdStr = getOpusAutoId(opusinfoStrategy, channelId,
				opusId);

		// 更新当前用户的Opusinfo
		if (opusAutoIdStr == null || (opusAutoIdStr != null && "".equals(opusAutoIdStr))) {
			// 本地没有该作品的info，则插入一条
			insertOpusInfo(opusinfoDto, channelId, opusId, opusinfoStrategy);
		} else {
			// 更新该作品的info即可
			updateOpusInfo(opusinfoDto, channelId, opusId, opusinfoStrategy);
		}
		// Returns false in every path; the insert or update results are not passed back.
		return false;
	}

	/**
	 * Same insert-or-update, but the base info is taken from the cached opus detail instead of a
	 * parameter.
	 */
	public boolean addOrUpdateOpusInfo(int channelId, String opusId) {
		boolean isSuc = false;
		if (channelId == ChannelEnum.THEME.toInt()) {
			return isSuc;
		}
		OpusInfoStrategy opusinfoStrategy = new OpusInfoStrategy();
		String opusAutoIdStr = getOpusAutoId(opusinfoStrategy, channelId,
				opusId);
		// Info有没有，可以用opusAutoId，也可以用用户和作品联合的主键
		String detailKey = CacheKeys.OPUS_DETAIL(opusId);
		// getCache is called without hasCache; an absent entry gives null, and the method then
		// returns false without touching the database.
		CartoonDetailInfoWithDirc detailFromCache = (CartoonDetailInfoWithDirc) CacheHelp
				.getCache(detailKey);
		CartoonBaseInfo detailDto = null;
		if (detailFromCache != null) {
			detailDto = detailFromCache.baseInfo;
		} else {
			return isSuc;
		}
		// 更新当前用户的Opusinfo
		if (opusAutoIdStr == null || (opusAutoIdStr != null && "".equals(opusAutoIdStr))) {
			// 本地没有该作品的info，则插入一条
			insertOpusInfo(detailDto, channelId, opusId, opusinfoStrategy);
		} else {
			// 更新该作品的info即可
			updateOpusInfo(detailDto, channelId, opusId, opusinfoStrategy);
		}
		// Set once the insert or update has run, whatever their own boolean results were.
		isSuc = true;
		return isSuc;
	}

	/**
	 * 更新本地该作品的鲜花、鸡蛋及整本订购信息
	 */
	public boolean updateLocalUserInfo(CartoonBaseInfo opusinfoDto,
			int channelId, String opusId) {
		// Only refreshes a row that already exists; it never inserts one, and it returns false in
		// every path.
		if (channelId == ChannelEnum.THEME.toInt()) {
			return false;
		}
		OpusInfoStrategy opusinfoStrategy = new OpusInfoStrategy();
		String opusAutoIdStr = getOpusAutoId(opusinfoStrategy, channelId,
				opusId);

		if (opusAutoIdStr == null || (opusAutoIdStr != null && "".equals(opusAutoIdStr))) {
			// 本地没有该作品的info，不做任何更新操作
		} else {
			// 更新该作品的info即可
			updateLocalDetailInfo(opusinfoDto, channelId, opusId,
					opusinfoStrategy);
		}
		return false;
	}

	/**
	 * 更新本地该作品的Info
	 * 
	 * @param themeinfoDto
	 */
	public boolean updateThemeLocalUserInfo(ThemeBaseInfo themeinfoDto,
			int channelId, String opusId) {
		// A theme-channel id returns false at once, so the theme update below only runs for other
		// channel ids.
		if (channelId == ChannelEnum.THEME.toInt()) {
			return false;
		}

		OpusInfoStrategy opusinfoStrategy = new OpusInfoStrategy();
		String opusAutoIdStr = getOpusAutoId(opusinfoStrategy, channelId,
				opusId);

		if (opusAutoIdStr == null || (opusAutoIdStr != null && "".equals(opusAutoIdStr))) {
			// 本地没有该作品的info，不做任何更新操作
		} else {
			// 更新该作品的info即可
			updateLocalDetailInfo(themeinfoDto, channelId, opusId,
					opusinfoStrategy);
		}
		return false;
	}

	// 查找opusinfo是否已经存储过了
	public String getOpusAutoId(OpusInfoStrategy opusinfoStrategy,
			int channelId, String opusId) {
		// Selection arguments are strings, so the channel id is converted with String.valueOf
		// before the query.
		OpusInfoTableDto opusinfoDto = opusinfoStrategy.getEntityByFilter(
				"channel_id = ? and opus_id = ?", new String[] {
						String.valueOf(channelId), opusId });
		// The empty-string default is what callers test for to decide between insert and update.
		String opusAutoIdStr = "";
		if (opusinfoDto != null) {
			opusAutoIdStr = opusinfoDto.getOpusAutoId();
		}
		return opusAutoIdStr;
	}

	// 更新Opusinfo
	public boolean updateOpusInfo(CartoonBaseInfo opusinfoDto, int channelId,
			String opusId, OpusInfoStrategy opusinfoStrategy) {
		boolean flag = true;

		// Writes every descriptive and counter column plus add_date; the row keys channel_id and
		// opus_id are only used in the where clause.
		ContentValues values = new ContentValues();
		values.put("tag_value", opusinfoDto.tagValue);
		values.put("cp_name", opusinfoDto.cpName);
		values.put("status", opusinfoDto.status);
		values.put("description", opusinfoDto.opusDesc);
		values.put("attention", opusinfoDto.attention);
		values.put("opus_notice", opusinfoDto.opusNotice);
		values.put("flower_num", opusinfoDto.flowerNum);
		values.put("egg_num", opusinfoDto.eggNum);
		values.put("is_support_whole_order", opusinfoDto.supportWholeOrder);
		values.put("is_whole_ordered", opusinfoDto.wholeOrdered);
		// add_date is the current time in the device's default time zone, formatted as yyyy-MM-dd
		// HH:mm:ss by a new formatter on each call.
		values.put("add_date",
				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
						.format(new Date()));
		int count = opusinfoStrategy.update(values,
				"channel_id = ? and opus_id = ?", new String[] {
						String.valueOf(channelId), opusId }
		);
		// Only -1 counts as failure, so an update that matched zero rows still returns true.
		if (count == -1) {
			flag = false;
		}
		return flag;
	}

	// 更新Opusinfo
	public boolean updateLocalDetailInfo(CartoonBaseInfo opusinfoDto,
			int channelId, String opusId, OpusInfoStrategy opusinfoStrategy) {
		boolean flag = false;
		ContentValues values = new ContentValues();
		// Only the flower and egg counts, the whole-order flags and add_date change; the
		// descriptive columns keep their stored values.
		values.put("flower_num", opusinfoDto.flowerNum);
		values.put("egg_num", opusinfoDto.eggNum);
		values.put("is_support_whole_order", opusinfoDto.supportWholeOrder);
		values.put("is_whole_ordered", opusinfoDto.wholeOrdered);
		values.put("add_date",
				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
						.format(new Date()));
		int count = opusinfoStrategy.update(values,
				"channel_id = ? and opus_id = ?", new String[] {
						String.valueOf(channelId), opusId }
		);
		// Same rule as updateOpusInfo: any count other than -1, including 0, returns true.
		if (count != -1) {
			flag = true;
		}
		return flag;
	}

	// 更新Opusinfo
	public boolean updateLocalDetailInfo(ThemeBaseInfo opusinfoDto,
			int channelId, String opusId, OpusInfoStrategy opusinfoStrategy) {
		boolean flag = false;

		ContentValues values = new ContentValues();
		// Theme info has no whole-order fields, so only the counters and add_date are written.
		values.put("flower_num", opusinfoDto.flowerNum);
		values.put("egg_num", opusinfoDto.eggNum);
		values.put("add_date",
				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
						.format(new Date()));
		int count = opusinfoStrategy.update(values,
				"channel_id = ? and opus_id = ?", new String[] {
						String.valueOf(channelId), opusId }
		);
		if (count != -1) {
			flag = true;
		}
		return flag;
	}

	// 插入Opusinfo
	public boolean insertOpusInfo(CartoonBaseInfo opusinfoDto, int channelId,
			String opusId, OpusInfoStrategy opusinfoStrategy) {
		boolean flag = false;
		// The channel is passed as a string; success means a non-null, non-empty row id came back.
		String opusAutoIdStr = opusinfoStrategy.insertReturnRowId(opusinfoDto,
				String.valueOf(channelId), opusId);
		if (opusAutoIdStr != null && !"".equals(opusAutoIdStr)) {
			flag = true;
		} else {
			flag = false;
		}
		return flag;
	}

	/**
	 * 获取下一话或下一期
	 * 
	 * @param channelId
	 * @param opusId
	 * @param charCode
	 *            : detailContentId
	 * @param contentS
	 *            . 是否连载。1：是 0：否
	 * @return
	 */
	public ResponseBean<BaseInfoBean<CartoonContentInfo>> getNextContentId(
			int channelId, String opusId, String charCode, int contentS) {
		ResponseBean<BaseInfoBean<CartoonContentInfo>> responseBean = null;
		try {
			// ParamConfig builds the whole GET URL from all four values; the reply is wrapped with
			// getResponseBean rather than the createResponseBean used elsewhere here.
			String nextChapterParams = ParamConfig.getNextContentIdParams(
					channelId, opusId, charCode, contentS);
			BaseInfoBean<CartoonContentInfo> opusInfoMapBean = baseDao
					.defaultGet(
							nextChapterParams,
							new TypeReference<BaseInfoBean<CartoonContentInfo>>() {
							});
			responseBean = ResponseBeanFactory.getResponseBean(opusInfoMapBean,
					opusInfoMapBean);
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ExceptionManage.getResponseBean(e);
		}

		return responseBean;
	}

	/**
	 * 获取上一话或上一期
	 * 
	 * @param channelId
	 * @param opusId
	 * @param charCode
	 * @param contentS
	 * @return
	 */
	public ResponseBean<BaseInfoBean<CartoonContentInfo>> getPrevContentId(
			int channelId, String opusId, String charCode, int contentS) {
		ResponseBean<BaseInfoBean<CartoonContentInfo>> responseBean = null;
		try {
			// Mirror of getNextContentId with the previous-content URL builder.
			String prevChapterParams = ParamConfig.getPrevContentIdParams(
					channelId, opusId, charCode, contentS);
			BaseInfoBean<CartoonContentInfo> opusInfoMapBean = baseDao
					.defaultGet(
							prevChapterParams,
							new TypeReference<BaseInfoBean<CartoonContentInfo>>() {
							});
			responseBean = ResponseBeanFactory.getResponseBean(opusInfoMapBean,
					opusInfoMapBean);
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ExceptionManage.getResponseBean(e);
		}
		return responseBean;
	}

	/**
	 * 获取收藏的作品列表
	 * 
	 * @param channelId
	 * @param pageIndex
	 * @param pageSize
	 * @param type
	 * @return
	 */
	public ResponseBean<BaseListIndexBean<CartoonItem>> getFavoriteChannelItemList(
			String channelId, int pageIndex, int pageSize, int type) {
		ResponseBean<BaseListIndexBean<CartoonItem>> responseBean = null;
		try {
			// Page values arrive as ints and are not parsed or checked.
			String url = ParamConfig.getFavoriteChannelUrl(channelId,
					pageIndex, pageSize);
			BaseListIndexBean<CartoonItem> dto = baseDao
					.defaultGet(
							url,
							new TypeReference<BaseListIndexBean<CartoonItem>>() {
							});
			// type is copied into the reply's index field so the response carries the caller's
			// type; a null dto throws here into the catch.
			dto.index = type;
			responseBean = ResponseBeanFactory.createResponseBean(dto, dto);
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ExceptionManage.getResponseBean(e);
		}
		return responseBean;
	}

	/**
	 * 根据作品id获取wap push信息
	 * 
	 * @param opusId
	 * @return
	 */
	public ResponseBean<WapPushItem> getOpusNameForWapPush(String opusId) {
		ResponseBean<WapPushItem> responseBean = null;
		try {
			// The three wap push lookups differ only in the URL builder and the result class.
			String url = ParamConfig.getOpusNameForWapPushUrl(opusId);
			WapPushItem opusNameForWapPush = baseDao.defaultGet(url,
					WapPushItem.class);

			responseBean = ResponseBeanFactory.createResponseBean(
					opusNameForWapPush, opusNameForWapPush);
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ExceptionManage.getResponseBean(e);
		}
		return responseBean;
	}

	public ResponseBean<WapPushItem> getContentIdForWapPush(String contentId) {
		ResponseBean<WapPushItem> responseBean = null;
		try {
			String url = ParamConfig.getContentIdForWapPushUrl(contentId);
			WapPushItem opusNameForWapPush = baseDao.defaultGet(url,
					WapPushItem.class);

			responseBean = ResponseBeanFactory.createResponseBean(
					opusNameForWapPush, opusNameForWapPush);
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ExceptionManage.getResponseBean(e);
		}
		return responseBean;
	}

	public ResponseBean<WapPushBYItem> getContentIdForWapBYPush(String contentUrl) {
		ResponseBean<WapPushBYItem> responseBean = null;
		try {
			String url = ParamConfig.getUrlForWapPushBYUrl(contentUrl);
			WapPushBYItem bywappush = baseDao.defaultGet(url,
					WapPushBYItem.class);
			responseBean = ResponseBeanFactory.createResponseBean(bywappush,
					bywappush);
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ExceptionManage.getResponseBean(e);
		}
		return responseBean;
	}
}
