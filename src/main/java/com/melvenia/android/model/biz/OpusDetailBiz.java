/*
 * Serves an opus detail screen. It fetches base info with one catalogue page, further catalogue
 * pages and per-user extra info from the server, posts flower, egg and favourite actions, and
 * reads whole-book subscription and recommendation lists. getBaseInfoWithDirc and
 * mergeUserBaseInfo write base info to CacheHelp under CacheKeys.OPUS_DETAIL(opusId), and the
 * flower, egg and favourite actions adjust that cached entry after a successful post. Catalogue
 * items are annotated with local order/download records from OrderInfoStrategy and the
 * last-watched entry from LocalBiz. Each public method except getBaseInfoWithDircFromCache catches
 * any exception and returns ExceptionManage's response.
 */
package com.melvenia.android.model.biz;

import com.melvenia.android.base.BaseDao;
import com.melvenia.android.base.bean.BaseBean;
import com.melvenia.android.base.bean.BaseInfoBean;
import com.melvenia.android.base.bean.BaseJfBean;
import com.melvenia.android.cache.CacheBiz;
import com.melvenia.android.cache.CacheHelp;
import com.melvenia.android.cache.CacheKeys;
import com.melvenia.android.model.bean.OpusRecmdGuessList;
import com.melvenia.android.model.bean.ResponseBeanFactory;
import com.melvenia.android.model.bean.cartoon.CartoonCatalogue;
import com.melvenia.android.model.bean.cartoon.CartoonCatalogueItem;
import com.melvenia.android.model.bean.cartoon.CartoonDetailInfoWithDirc;
import com.melvenia.android.model.bean.cartoon.CartoonExternalInfo;
import com.melvenia.android.model.bean.cartoon.CartoonWholeSubscription;
import com.melvenia.android.model.bean.table.HistoryOpusInfoTableDto;
import com.melvenia.android.model.bean.table.OrderAndDownloadedTableDto;
import com.melvenia.android.model.cache.dbImpl.OrderInfoStrategy;
import com.melvenia.android.model.catchs.ExceptionManage;
import com.melvenia.common.ChannelEnum;
import com.melvenia.common.ParamConfig;
import com.melvenia.common.dataprovider.NetworkInfoDP;
import com.melvenia.common.dataprovider.OrderValueDP;
import com.melvenia.common.enums.DirectoryOrderEnum;
import com.melvenia.common.util.DataUtil;
import com.brinevik.android.help.StringHelp;
import com.brinevik.framwork.ResponseBean;

import java.util.ArrayList;
import java.util.HashMap;

import org.codehaus.jackson.type.TypeReference;

/**
 * @desc :详情相关业务类。
 * 
 */
public class OpusDetailBiz {

    /**
     * Holds the channel id parsed by the most recent call that assigns it; getBaseInfoWithDirc
     * uses a local variable of the same name instead. Calls on one instance share this value.
     */
    private int channelIdValue = -1;
    /**
     * Created in the constructor and used only for the flower and egg cache updates.
     */
    CacheBiz cacheBiz = null;
    private BaseDao baseDao = new BaseDao();

    public OpusDetailBiz() {
        this.cacheBiz = new CacheBiz();
    }

    /**
     * 
     * @desc :获取卡通基本信息。
     * @param channelId
     * @param opusId
     * @param orderType
     * @param pageNum
     * @param pageCount
     * @param isUpdateCache
     *            "0" 时优先使用缓存
     * @return
     */
    public ResponseBean<CartoonDetailInfoWithDirc> getBaseInfoWithDirc(String channelId, String opusId, int orderType,
            int pageNum, int pageCount, String isUpdateCache) {
        boolean fromCache = (isUpdateCache != null && isUpdateCache.equals("0"));
        try {
            // This local hides the field, so this method neither reads nor changes the shared
            // channel id.
            int channelIdValue = CheckParamHelp.parseInt(channelId);
            CartoonDetailInfoWithDirc result = null;
            if (result == null) {
                String url = ParamConfig.getBaseInfoWithDirc(channelIdValue, opusId, orderType, pageNum, pageCount);
                String key = CacheKeys.OPUS_DETAIL(opusId);
                CartoonDetailInfoWithDirc cachedObject = null;
                // The cached entry is consulted only when the caller passed exactly "0". Any other
                // value, including null, always goes to the server.
                if (fromCache) {
                    // 缓存的排序方式或用户与当前不一致时忽略缓存
                    cachedObject = (CartoonDetailInfoWithDirc) CacheHelp.getCache(key);
                    // A cached entry is dropped if it was stored for another sort order, or for a
                    // different non-empty user. For example, a cache saved with order 1 is ignored
                    // when orderType is 2. A cache saved for user "u1" is ignored while offline,
                    // because getUserId then returns "". A cache with an empty userId is accepted
                    // for anyone.
                    if (cachedObject == null
                            || cachedObject.baseInfo.orderEnum.toInt() != orderType
                            || (!StringHelp.isEmpty(cachedObject.userId) && !StringHelp.equals(getUserId(),
                                    cachedObject.userId))) {
                        cachedObject = null;
                    }
                }
                if (cachedObject == null) {
                    // The QBOOK channel uses the plain GET and every other channel uses the gzip
                    // variant. Both deserialise into the same bean.
                    if (channelIdValue == ChannelEnum.QBOOK.toInt()) {
                        result = baseDao.defaultGet(url, CartoonDetailInfoWithDirc.class);
                    } else {
                        result = baseDao.defaultGetForGzip(url, CartoonDetailInfoWithDirc.class);
                    }

                    // Only successful responses are cached. They are stamped with the current user
                    // and the requested order so the check above can later reject mismatches.
                    if (result != null && result.isSuccess()) {
                        result.userId = getUserId();
                        result.baseInfo.orderEnum = DirectoryOrderEnum.valueOf(orderType);
                        CacheHelp.setCache(key, result);
                    }

                    // Tells createResponseBean whether the data came from the cache or from the
                    // server.
                    fromCache = false;
                } else {
                    result = cachedObject;
                    fromCache = true;
                }

            }
            // Annotation runs on both fresh and cached results, so the local download and history
            // state is always current even when the server data is cached.
            if (result != null) {
                ArrayList<CartoonCatalogueItem> listData_detail = result.list;
                if (listData_detail != null && listData_detail.size() > 0) {
                    // Maps keys built by DataUtil.format(channelId, opusId, contentId) to local
                    // order/download records. It is read once per call, not once per item.
                    HashMap<String, OrderAndDownloadedTableDto> orderAndDownloadedMap = new OrderInfoStrategy()
                            .getOrderAndDownloadedList(channelIdValue, opusId);
                    HistoryOpusInfoTableDto currentListenInfo = new LocalBiz().getEntityByOpusId(channelIdValue, opusId);
                    for (int index = 0; index < listData_detail.size(); index++) {
                        CartoonCatalogueItem temp = listData_detail.get(index);
                        // The key uses the raw channelId string, while the lookups above use the
                        // parsed int.
                        String downloadedKey = DataUtil.format(channelId, opusId, temp.contentId);
                        if (orderAndDownloadedMap.containsKey(downloadedKey)) {
                            temp.orderAndDownloaded = orderAndDownloadedMap.get(downloadedKey);
                            // An item with a record that is not yet downloaded becomes
                            // downloadable. An item whose record is downloaded keeps whatever
                            // isCanDownload value it already had.
                            if (!temp.orderAndDownloaded.isDownload()) {
                                temp.isCanDownload = true;
                            }
                        } else {
                            // No local record means nothing is ordered or downloaded, so the item
                            // is cleared and marked downloadable.
                            temp.orderAndDownloaded = null;
                            temp.isCanDownload = true;
                        }
                        // Only the single item whose contentId equals the history entry's
                        // contentId is marked as recently viewed, and only when viewMode is not
                        // -1. Every other item is explicitly reset to false, which matters when
                        // reusing a cached list.
                        if (currentListenInfo == null || currentListenInfo.viewMode == -1
                                || !(temp.contentId.equals(currentListenInfo.contentId))) {
                            temp.isRecentlyView = false;
                        } else {
                            temp.isRecentlyView = true;
                            // Copies the watch progress from the history entry so the item can
                            // show how far it was viewed.
                            temp.current = currentListenInfo.current;
                            temp.total = currentListenInfo.total;
                        }
                    }
                }
            }

            // result serves as both the data and the status source. fromCache reflects which
            // branch supplied it.
            return ResponseBeanFactory.createResponseBean(result, result, fromCache);
        } catch (Exception ex) {
            ex.printStackTrace();
            return ExceptionManage.getResponseBean(ex);
        }
    }

    /**
     * 目录列表接口。
     */
    public ResponseBean<CartoonCatalogue> getCatalogueList(String channelId, String opusId, int orderType,
            int pageNum, int pageCount) {
        try {
            // Stores the parsed channel id in the shared field used by the lookups below.
            channelIdValue = CheckParamHelp.parseInt(channelId);
            String url = ParamConfig.getCatalogueList(channelIdValue, opusId, pageNum, pageCount, orderType);
            // Catalogue pages are never cached. Every call fetches from the server with a plain
            // GET, whatever the channel.
            CartoonCatalogue result = baseDao.defaultGet(url, CartoonCatalogue.class);
            if (result != null) {
                ArrayList<CartoonCatalogueItem> listData = result.list;
                if (listData != null && listData.size() > 0) {
                    HashMap<String, OrderAndDownloadedTableDto> orderAndDownloadedMap = new OrderInfoStrategy()
                            .getOrderAndDownloadedList(channelIdValue, opusId);
                    /* 最近收看 */
                    HistoryOpusInfoTableDto currentListenInfo = new LocalBiz().getEntityByOpusId(channelIdValue, opusId);
                    for (int index = 0; index < listData.size(); index++) {
                        CartoonCatalogueItem temp = listData.get(index);
                        String downloadedKey = DataUtil.format(channelId, opusId, temp.contentId);
                        // 如果离线表中已经含有，则显示信息。
                        if (orderAndDownloadedMap.containsKey(downloadedKey)) {
                            temp.orderAndDownloaded = orderAndDownloadedMap.get(downloadedKey);
                            if (!temp.orderAndDownloaded.isDownload()) {
                                temp.isCanDownload = true;
                            }
                        } else {
                            temp.orderAndDownloaded = null;
                            temp.isCanDownload = true;
                        }
                        /* 最近收看 */
                        if (currentListenInfo == null || currentListenInfo.viewMode == -1
                                || !(temp.contentId.equals(currentListenInfo.contentId))) {
                            temp.isRecentlyView = false;
                        } else {
                            temp.isRecentlyView = true;
                            temp.current = currentListenInfo.current;
                            temp.total = currentListenInfo.total;
                        }
                    }
                }
            }
            // Items are annotated with the same download and recently-viewed rules as
            // getBaseInfoWithDirc.
            return ResponseBeanFactory.createResponseBean(result, result);
        } catch (Exception ex) {
            ex.printStackTrace();
            return ExceptionManage.getResponseBean(ex);
        }
    }

    /**
     * 获取卡通之间的目录更新。
     */
    public ResponseBean<CartoonCatalogueItem> getDirectoryWithOlder(String channelId, String opusId,
            ArrayList<CartoonCatalogueItem> resultList) {
        // Starts as a failure bean, with isSuccess 1 and a null result. A null or empty list is
        // returned in this state without any lookups.
        ResponseBean<CartoonCatalogueItem> responseBean = new ResponseBean<CartoonCatalogueItem>(1, null);
        try {
            if (resultList != null && resultList.size() > 0) {
                channelIdValue = CheckParamHelp.parseInt(channelId);
                HashMap<String, OrderAndDownloadedTableDto> orderAndDownloadedMap = new OrderInfoStrategy()
                        .getOrderAndDownloadedList(channelIdValue, opusId);
                /* 最近收看 */
                HistoryOpusInfoTableDto currentListenInfo = new LocalBiz().getEntityByOpusId(channelIdValue, opusId);

                for (int index = 0; index < resultList.size(); index++) {
                    CartoonCatalogueItem temp = resultList.get(index);
                    String downloadedKey = DataUtil.format(channelId, opusId, temp.contentId);
                    // Unlike the other catalogue methods, this method never touches isCanDownload.
                    // It only attaches or clears the order/download record.
                    if (orderAndDownloadedMap.containsKey(downloadedKey)) {
                        temp.orderAndDownloaded = orderAndDownloadedMap.get(downloadedKey);
                    } else {
                        temp.orderAndDownloaded = null;
                    }
                    /* 最近收看 */
                    if (currentListenInfo == null || currentListenInfo.viewMode == -1
                            || !(temp.contentId.equals(currentListenInfo.contentId))) {
                        temp.isRecentlyView = false;
                    } else {
                        temp.isRecentlyView = true;
                        temp.current = currentListenInfo.current;
                        temp.total = currentListenInfo.total;
                    }
                }

                ((ResponseBean) responseBean).result = resultList;
                // The caller's own list is annotated in place and returned as the result.
                // isSuccess 0 marks success.
                responseBean.isSuccess = 0;
            }
            return responseBean;
        } catch (Exception ex) {
            ex.printStackTrace();
            return ExceptionManage.getResponseBean(ex);
        }
    }

    /**
     * @desc : 送花。
     * @param channelId
     * @param opusId
     * @return
     */
    public ResponseBean<BaseBean> addFlower(String channelId, String opusId) {
        try {

            channelIdValue = CheckParamHelp.parseInt(channelId);
            String url = ParamConfig.getFlowerUrl(channelIdValue);

            // The body is built by ParamConfig.addFlower and posted to the channel's flower URL.
            BaseBean result = baseDao.defaultPost(url, ParamConfig.addFlower(channelIdValue, opusId), BaseBean.class);
            // The cached detail entry is adjusted only after the server reports success. A null
            // result throws here and is returned through ExceptionManage.
            if (result.isSuccess()) {
                cacheBiz.updateCartoonBaseInfoCacheOfFlower(opusId, CacheKeys.OPUS_DETAIL(opusId));
            }

            return ResponseBeanFactory.createResponseBean(result);

        } catch (Exception ex) {
            ex.printStackTrace();
            return ExceptionManage.getResponseBean(ex);
        }

    }

    /**
     * @desc : 送鸡蛋。
     * @param channelId
     * @param opusId
     * @return
     */
    public ResponseBean<BaseBean> addEgg(String channelId, String opusId) {
        try {
            channelIdValue = CheckParamHelp.parseInt(channelId);

            String url = ParamConfig.getEggUrl(channelIdValue);
            BaseBean result = baseDao.defaultPost(url, ParamConfig.addEgg(channelIdValue, opusId), BaseBean.class);

            if (result.isSuccess()) {
                // Same pattern as addFlower, using the egg counter update instead.
                cacheBiz.updateCartoonBaseInfoCacheOfEgg(opusId, CacheKeys.OPUS_DETAIL(opusId));
            }

            return ResponseBeanFactory.createResponseBean(result);

        } catch (Exception ex) {
            ex.printStackTrace();
            return ExceptionManage.getResponseBean(ex);
        }

    }

    /*
     * 详情外部信息
     */
    public ResponseBean<CartoonDetailInfoWithDirc> getExternalInfo(String channelId, String opusId) {
        try {
            // This call passes the channel id string through unparsed and does not touch the
            // shared channel id field.
            String url = ParamConfig.getCartoonExternalInfoParams(channelId, opusId);
            BaseInfoBean<CartoonExternalInfo> result = baseDao.defaultGet(url,
                    new TypeReference<BaseInfoBean<CartoonExternalInfo>>() {
                    });
            // Returns the cached detail with the user-specific fields merged in, or null when
            // nothing is cached for this opus.
            CartoonDetailInfoWithDirc merged = mergeUserBaseInfo(result, channelId, opusId);
            return ResponseBeanFactory.getResponseBean(merged, merged);
        } catch (Exception ex) {
            ex.printStackTrace();
            return ExceptionManage.getResponseBean(ex);
        }
    }

    /**
     * @desc :添加收藏。
     * 
     * @param channelId
     * @param opusId
     * @return
     * 
     */
    public ResponseBean<BaseJfBean> addClt(String channelId, String opusId) {
        try {
            channelIdValue = CheckParamHelp.parseInt(channelId);
            String url = ParamConfig.getAddCltUrl(channelIdValue);
            // Favourite changes are posted without the CDN path, as are the deletion and
            // recommendation requests.
            BaseJfBean result = baseDao.defaultPostWhitoutCDN(url, ParamConfig.addClt(channelIdValue, opusId),
                    BaseJfBean.class);
            // Only a successful add increments the cached favourite count and sets the favourite
            // flag.
            if (result.isSuccess()) {
                updateCltNumOfCache(opusId, true);
            }

            // Unlike deleteClt, the result is passed twice, as data and as status.
            return ResponseBeanFactory.createResponseBean(result, result);

        } catch (Exception ex) {
            ex.printStackTrace();
            return ExceptionManage.getResponseBean(ex);
        }

    }

    /**
     * @desc :取消收藏。
     * 
     * @param channelId
     * @param opusId
     * @return
     * 
     */
    public ResponseBean<BaseJfBean> deleteClt(String channelId, String opusId) {
        try {
            channelIdValue = CheckParamHelp.parseInt(channelId);
            String url = ParamConfig.getDelCltUrl(channelIdValue);
            BaseJfBean result = baseDao.defaultPostWhitoutCDN(url, ParamConfig.deleteClt(channelIdValue, opusId),
                    BaseJfBean.class);
            if (result.isSuccess()) {
                // Only a successful removal decrements the cached favourite count and clears the
                // flag.
                updateCltNumOfCache(opusId, false);
            }
            return ResponseBeanFactory.createResponseBean(result);
        } catch (Exception ex) {
            ex.printStackTrace();
            return ExceptionManage.getResponseBean(ex);
        }
    }

    /**
     * Changes the favourite flag and count on the cached detail object, if one exists. It also
     * stamps the current user so the cache check in getBaseInfoWithDirc accepts it for this user.
     */
    private void updateCltNumOfCache(String opusId, boolean cltStatus) {
        CartoonDetailInfoWithDirc cache = (CartoonDetailInfoWithDirc) CacheHelp.getCache(CacheKeys.OPUS_DETAIL(opusId));
        if (cache != null) {
            cache.userId = getUserId();
            // true becomes 1 and false becomes 0.
            cache.baseInfo.isFavorValue = cltStatus ? 1 : 0;
            if (cltStatus) {
                cache.baseInfo.favorNum++;
            } else {
                cache.baseInfo.favorNum--;
                // Keeps the count from going negative. For example, removing a favourite when the
                // cached count is 0 gives -1, which is reset to 0.
                if (cache.baseInfo.favorNum < 0) {
                    cache.baseInfo.favorNum = 0;
                }
            }
        }

    }

    /**
     * 获取整本订购产品
     * 
     */
    public ResponseBean<CartoonWholeSubscription> getWholesubscription(String channelId, String opusId,
            String catId, String numId) {
        try {
            // The request is built from channelId, catId and numId only; opusId is not used.
            String url = ParamConfig.getWholeSubscriptionParams(channelId, catId, numId);
            CartoonWholeSubscription wholeSubs = baseDao.defaultGet(url, CartoonWholeSubscription.class);
            return ResponseBeanFactory.getResponseBean(wholeSubs, wholeSubs);
        } catch (Exception ex) {
            ex.printStackTrace();
            return ExceptionManage.getResponseBean(ex);
        }
    }

    /**
     * Returns "" while offline, so cache user checks treat offline use as having no user.
     */
    private String getUserId() {
        if (!NetworkInfoDP.isUserOnline()) {
            return "";
        }
        return OrderValueDP.getUserId();
    }

    /**
     * 获取缓存的卡通信息
     * 
     * @param opusKey
     *            OPUS_DETAIL:opusId
     * @return
     */
    public CartoonDetailInfoWithDirc getBaseInfoWithDircFromCache(String opusKey) {
        // Checks hasCache first, so a missing key gives null without calling getCache. The key
        // must already be the full OPUS_DETAIL key, not a bare opusId.
        return CacheHelp.hasCache(opusKey) ? (CartoonDetailInfoWithDirc) CacheHelp.getCache(opusKey) : null;
    }

    /**
     * 把部分数据写在缓存里面
     * 
     * @param ext
     * @param channelId
     * @param opusId
     * @return
     */
    private CartoonDetailInfoWithDirc mergeUserBaseInfo(BaseInfoBean<CartoonExternalInfo> ext, String channelId,
            String opusId) {
        String key = CacheKeys.OPUS_DETAIL(opusId);
        CartoonDetailInfoWithDirc cache = (CartoonDetailInfoWithDirc) CacheHelp.getCache(key);
        // The merge happens only when a cached entry exists and the external call succeeded.
        // Otherwise the cached entry is returned unchanged, or null if there is none.
        if (cache != null && ext.isSuccess()) {
            cache.userId = getUserId();
            cache.baseInfo.isFavorValue = ext.info.isFavor;
            cache.baseInfo.isSubscribeValue = ext.info.isSubscribe;
            cache.baseInfo.supportWholeOrder = ext.info.supportWholeOrder;
            cache.baseInfo.wholeOrdered = ext.info.wholeOrdered;
            cache.baseInfo.wholeOrderId = ext.info.wholeOrderId;
            cache.baseInfo.productPriceDesc = ext.info.productPriceDesc;
            cache.baseInfo.product_money = ext.info.productMoney;
            // Writes the merged object back under the same key so later cached reads show the
            // user's favourite, subscription and whole-order state.
            CacheHelp.setCache(key, cache);
        }
        return cache;
    }

    /**
     * desc: 猜你喜欢和看了又看列表
     * 
     * @param channelId
     * @param opusId
     * @return ResponseBean<OpusRecmdGuessList>
     */
    public ResponseBean<OpusRecmdGuessList> queryOpusRecmdAndGuessList(int channelId, String opusId) {
        try {
            // Posts to a fixed URL from ParamConfig. The int channelId goes straight into the
            // request data.
            OpusRecmdGuessList result = baseDao.defaultPostWhitoutCDN(ParamConfig.opusRecmdAndGuessUrl,
                    ParamConfig.getOpusRecmdAndGuessData(channelId, opusId), OpusRecmdGuessList.class);
            return ResponseBeanFactory.createResponseBean(result, result);
        } catch (Exception ex) {
            ex.printStackTrace();
            return ExceptionManage.getResponseBean(ex);
        }
    }

}
