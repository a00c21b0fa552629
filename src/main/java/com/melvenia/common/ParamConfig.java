package com.melvenia.common;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 接口地址与参数：地址为 UrlConfig.BASE + 动作名 + ".brinofen"，GET 的参数在地址中，POST 的参数为表单
 */
public class ParamConfig {
	public static final String addCommandUrl = action("addComment");
	public static final String autoLoginUrl = action("autoLogin");
	public static final String addMarkUrl = action("addMark");
	public static final String addSubjectCommentUrl = action("addSubjectComment");
	public static final String deleteCltByCltIdUrl = action("deleteCltByCltId");
	public static final String deleteMarkUrl = action("deleteMark");
	public static final String deleteSubscribeBySubscribeIdUrl = action("deleteSubscribe");
	public static final String opusRecmdAndGuessUrl = action("queryOpusRecmdAndGuess");
	public static final String querySettingConfigUrl = action("querySettingConfig");
	public static final String queryShareInfoUrl = action("queryShareInfo");
	public static final String shareSubmitUrl = action("shareSubmit");
	public static final String opusAuthUrl = action("opusAuth");
	public static final String addBrowsingHistoryUrl = action("addBrowsingHistory");
	public static final String submitCartoonTucaoUrl = action("submitCartoonTucao");

	private static String action(String name) {
		return UrlConfig.BASE + name + ".brinofen";
	}

	/** GET 地址：keysAndValues 为参数名与值交替 */
	private static String url(String name, Object... keysAndValues) {
		StringBuilder url = new StringBuilder(action(name));
		for (int i = 0; i < keysAndValues.length; i += 2) {
			url.append(i == 0 ? '?' : '&').append(keysAndValues[i]).append('=').append(encode(keysAndValues[i + 1]));
		}
		return url.toString();
	}

	/** POST 表单：keysAndValues 为参数名与值交替 */
	private static ArrayList<NameValuePair> params(Object... keysAndValues) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			params.add(new BasicNameValuePair((String) keysAndValues[i], String.valueOf(keysAndValues[i + 1])));
		}
		return params;
	}

	private static String encode(Object value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	// 登录

	public static ArrayList<NameValuePair> autoLogin(String mobile) {
		return params("mobile", mobile);
	}

	// 频道

	public static String getRecmd(int channelId) {
		return url("getRecmd", "channel_id", channelId);
	}

	public static String getRecmdInfo() {
		return url("getRecmdInfo");
	}

	public static String getChannelTabList(int channelId) {
		return url("getChannelTabList", "channel_id", channelId);
	}

	public static String getNodeOpusList(int channelId, String nodeId, int pageIndex, int pageSize) {
		return url("getNodeOpusList", "channel_id", channelId, "node_id", nodeId, "page_index", pageIndex,
				"page_size", pageSize);
	}

	public static String getNewOpusList(int channelId, int pageIndex, int pageSize) {
		return url("getNewOpusList", "channel_id", channelId, "page_index", pageIndex, "page_size", pageSize);
	}

	public static String getRankList(int channelId, int rankType, int pageIndex, int pageSize, int rankParam) {
		return url("getRankList", "channel_id", channelId, "rank_type", rankType, "page_index", pageIndex,
				"page_size", pageSize, "rank_param", rankParam);
	}

	public static String getClassList(int channelId) {
		return url("getClassList", "channel_id", channelId);
	}

	public static String getClassOpusList(int channelId, int pageIndex, int pageSize, String classId) {
		return url("getClassOpusList", "channel_id", channelId, "page_index", pageIndex, "page_size", pageSize,
				"class_id", classId);
	}

	public static String getCategoryCondition(String channelId) {
		return url("getCategoryCondition", "channel_id", channelId);
	}

	public static String getCategoryInfo(int channelId, String categoryId, int pageIndex, int pageSize) {
		return url("getCategoryInfo", "channel_id", channelId, "category_id", categoryId, "page_index", pageIndex,
				"page_size", pageSize);
	}

	public static String getTeachByNodeIDMore(String nodeId, String pageIndex, String pageSize) {
		return url("getTeachMore", "node_id", nodeId, "page_index", pageIndex, "page_size", pageSize);
	}

	public static String getFavoriteChannelUrl(String channelId, int pageIndex, int pageSize) {
		return url("getFavoriteList", "channel_id", channelId, "page_index", pageIndex, "page_size", pageSize);
	}

	// 彩漫

	public static String getColoredComicIndex(int pageIndex, int pageSize) {
		return url("getColoredComicIndex", "page_index", pageIndex, "page_size", pageSize);
	}

	public static String getColoredComicIndexMoreList(int pageIndex, int pageSize) {
		return url("getColoredComicIndexMore", "page_index", pageIndex, "page_size", pageSize);
	}

	public static String getColoredComicNewOpusList(int pageIndex, int pageSize) {
		return url("getColoredComicNewOpusList", "page_index", pageIndex, "page_size", pageSize);
	}

	public static String getColoredComicRankOpusList(int pageIndex, int pageSize) {
		return url("getColoredComicRankOpusList", "page_index", pageIndex, "page_size", pageSize);
	}

	public static String getColoredComicClassOpusList(int channelId, int pageIndex, int pageSize, String classId) {
		return url("getColoredComicClassOpusList", "channel_id", channelId, "page_index", pageIndex, "page_size",
				pageSize, "class_id", classId);
	}

	// 作品

	public static String getBaseInfoWithDirc(int channelId, String opusId, int orderType, int pageIndex, int pageSize) {
		return url("getBaseInfoWithDirc", "channel_id", channelId, "opus_id", opusId, "order_type", orderType,
				"page_index", pageIndex, "page_size", pageSize);
	}

	public static String getCatalogueList(int channelId, String opusId, int pageIndex, int pageSize, int orderType) {
		return url("getCatalogueList", "channel_id", channelId, "opus_id", opusId, "page_index", pageIndex,
				"page_size", pageSize, "order_type", orderType);
	}

	public static String getCartoonExternalInfoParams(String channelId, String opusId) {
		return url("getExternalInfo", "channel_id", channelId, "opus_id", opusId);
	}

	public static String getWholeSubscriptionParams(String channelId, String catId, String numId) {
		return url("getWholeSubscription", "channel_id", channelId, "cat_id", catId, "num_id", numId);
	}

	public static String getNextContentIdParams(int channelId, String opusId, String contentId, int contentS) {
		return url("getNextContentId", "channel_id", channelId, "opus_id", opusId, "content_id", contentId,
				"content_s", contentS);
	}

	public static String getPrevContentIdParams(int channelId, String opusId, String contentId, int contentS) {
		return url("getPrevContentId", "channel_id", channelId, "opus_id", opusId, "content_id", contentId,
				"content_s", contentS);
	}

	public static String getOpusNameForWapPushUrl(String opusId) {
		return url("getOpusNameForWapPush", "opus_id", opusId);
	}

	public static String getContentIdForWapPushUrl(String contentId) {
		return url("getContentIdForWapPush", "content_id", contentId);
	}

	public static String getUrlForWapPushBYUrl(String contentUrl) {
		return url("getUrlForWapPushBY", "content_url", contentUrl);
	}

	public static ArrayList<NameValuePair> getOpusRecmdAndGuessData(int channelId, String opusId) {
		return params("channel_id", channelId, "opus_id", opusId);
	}

	// 收藏、送花、砸蛋、书签

	public static String getAddCltUrl(int channelId) {
		return url("addClt", "channel_id", channelId);
	}

	public static String getDelCltUrl(int channelId) {
		return url("deleteClt", "channel_id", channelId);
	}

	public static ArrayList<NameValuePair> addClt(int channelId, String opusId) {
		return params("channel_id", channelId, "opus_id", opusId);
	}

	public static ArrayList<NameValuePair> deleteClt(int channelId, String opusId) {
		return params("channel_id", channelId, "opus_id", opusId);
	}

	public static ArrayList<NameValuePair> deleteClt(String cltId) {
		return params("clt_id", cltId);
	}

	public static String getFlowerUrl(int channelId) {
		return url("addFlower", "channel_id", channelId);
	}

	public static String getEggUrl(int channelId) {
		return url("addEgg", "channel_id", channelId);
	}

	public static ArrayList<NameValuePair> addFlower(int channelId, String opusId) {
		return params("channel_id", channelId, "opus_id", opusId);
	}

	public static ArrayList<NameValuePair> addEgg(int channelId, String opusId) {
		return params("channel_id", channelId, "opus_id", opusId);
	}

	public static ArrayList<NameValuePair> addMark(int channelId, String opusId, String contentS, int contentType,
			int markT) {
		return params("channel_id", channelId, "opus_id", opusId, "content_s", contentS, "content_type", contentType,
				"mark_t", markT);
	}

	public static ArrayList<NameValuePair> deleteMark(int signId) {
		return params("sign_id", signId);
	}

	public static ArrayList<NameValuePair> deleteSubscribe(String subscribeId) {
		return params("subscribe_id", subscribeId);
	}

	// 评论与专题

	public static String getCommentList(int channelId, String opusId, int pageIndex, int pageSize) {
		return url("getCommentList", "channel_id", channelId, "opus_id", opusId, "page_index", pageIndex,
				"page_size", pageSize);
	}

	public static ArrayList<NameValuePair> addCommand(int channelId, String opusId, String content, int commentS) {
		return params("channel_id", channelId, "opus_id", opusId, "content", content, "comment_s", commentS);
	}

	public static String getSubjectList(int pageIndex, int pageSize) {
		return url("getSubjectList", "page_index", pageIndex, "page_size", pageSize);
	}

	public static String getSubjectDetailList(String subjectId, int pageIndex, int pageSize) {
		return url("getSubjectDetailList", "subject_id", subjectId, "page_index", pageIndex, "page_size", pageSize);
	}

	public static String getSubjectOpusList(String subjectId, int pageIndex, int pageSize) {
		return url("getSubjectOpusList", "subject_id", subjectId, "page_index", pageIndex, "page_size", pageSize);
	}

	public static String getSubjectCommentList(String subjectId, int pageIndex, int pageSize) {
		return url("getSubjectCommentList", "subject_id", subjectId, "page_index", pageIndex, "page_size", pageSize);
	}

	public static ArrayList<NameValuePair> addSubjectComment(String subjectId, String content) {
		return params("subject_id", subjectId, "content", content);
	}

	// 分享

	public static ArrayList<NameValuePair> getQueryShareInfo(String opusId) {
		return params("opus_id", opusId);
	}

	public static ArrayList<NameValuePair> getShareSubmit(int request, String opusId, int contentId, int type) {
		return params("request", request, "opus_id", opusId, "content_id", contentId, "type", type);
	}

	// 阅读器

	public static String queryWatchOpusInfo(int channelId, String opusId, String contentId, int quality,
			String watchType) {
		return url("queryWatchOpusInfo", "channel_id", channelId, "opus_id", opusId, "content_id", contentId,
				"quality", quality, "watch_type", watchType);
	}

	public static ArrayList<NameValuePair> opusAuth(int channelId, String opusId, String contentId, int quality,
			String watchType, boolean authForAd) {
		return params("channel_id", channelId, "opus_id", opusId, "content_id", contentId, "quality", quality,
				"watch_type", watchType, "auth_for_ad", authForAd ? 1 : 0);
	}

	// 购买

	public static final String imageVerificationUrl = action("getImageVerification");
	public static final String subscribeProductUrl = action("subscribeProduct");
	public static final String subscribeForAdPlayUrl = action("subscribeForAdPlay");

	public static ArrayList<NameValuePair> imageVerification(String type, String channelId, String opusId,
			String contentId) {
		return params("type", type, "channel_id", channelId, "opus_id", opusId, "content_id", contentId);
	}

	public static ArrayList<NameValuePair> subscribeProduct(String productId, int opertionType, String productType,
			int channelId, String opusId, String contentId, String spendType) {
		return params("product_id", productId, "opertion_type", opertionType, "product_type", productType,
				"channel_id", channelId, "opus_id", opusId, "content_id", contentId, "spend_type", spendType);
	}

	public static ArrayList<NameValuePair> subscribeForAdPlay(String productId, int channelId, String opusId,
			String contentId, String adSeq) {
		return params("product_id", productId, "channel_id", channelId, "opus_id", opusId, "content_id", contentId,
				"ad_seq", adSeq);
	}

	/** 话费支付：operator 为 Telecom 或 Unicom */
	public static String chargeInfoUrl(String operator) {
		return action("post" + operator + "ChargeInfo");
	}

	public static String chargeResultUrl(String operator) {
		return action("post" + operator + "ChargeResult");
	}

	public static ArrayList<NameValuePair> chargeInfo(String mobile, String productId, String contentId, String price,
			String cpId) {
		return params("mobile", mobile, "product_id", productId, "content_id", contentId, "price", price, "cp_id", cpId);
	}

	/** code 为电信的计费码或联通的订单号 */
	public static ArrayList<NameValuePair> chargeResult(String mobile, String code) {
		return params("mobile", mobile, "code", code);
	}

	public static String getRandomOpusInfoList(int channelId, int num) {
		return url("getRandomOpusInfoList", "channel_id", channelId, "num", num);
	}

	public static ArrayList<NameValuePair> addBrowsingHistory(int channelId, String opusId, String contentId,
			int headTime, int tailTime, int indexId, int pluginType) {
		return params("channel_id", channelId, "opus_id", opusId, "content_id", contentId, "head_time", headTime,
				"tail_time", tailTime, "index_id", indexId, "plugin_type", pluginType);
	}

	public static ArrayList<NameValuePair> submitCartoonTucao(String opusId, String contentId, String userId,
			String longNick, String text, String tm, String color, String type) {
		return params("opus_id", opusId, "content_id", contentId, "user_id", userId, "long_nick", longNick, "text",
				text, "tm", tm, "color", color, "type", type);
	}

	public static String queryCartoonTucaoList(String opusId, String contentId, String tmBegin, String tmEnd,
			String pageIndex, int pageSize) {
		return url("queryCartoonTucaoList", "opus_id", opusId, "content_id", contentId, "tm_begin", tmBegin,
				"tm_end", tmEnd, "page_index", pageIndex, "page_size", pageSize);
	}
}
