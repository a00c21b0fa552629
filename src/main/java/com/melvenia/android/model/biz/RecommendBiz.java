/*
 * Supplies the recommendation screen. It loads the main recommendation data from an SD-card cache
 * or the network, loads a province banner, and builds a watch-history list from the local
 * database. The two network calls convert any exception into ExceptionManage's response. The
 * history call reads only local data and has no such handler.
 */
package com.melvenia.android.model.biz;

import com.melvenia.android.base.BaseDao;
import com.melvenia.android.base.bean.BaseListBean;
import com.melvenia.android.cache2sd.CacheHelper;
import com.melvenia.android.model.bean.ResponseBeanFactory;
import com.melvenia.android.model.bean.favorite.BannerInfoItem;
import com.melvenia.android.model.bean.recommend.RecmdMainItem;
import com.melvenia.android.model.bean.table.HistoryOpusInfoTableDto;
import com.melvenia.android.model.cache.dbImpl.LocalHistoryInfoStrategy;
import com.melvenia.android.model.catchs.ExceptionManage;
import com.melvenia.common.ParamConfig;
import com.brinevik.framwork.ResponseBean;

import java.util.ArrayList;

import org.codehaus.jackson.type.TypeReference;

/**
 * @desc :推荐业务实现类。
 * 
 */
public class RecommendBiz {

    private BaseDao baseDao = new BaseDao();

    /**
     * 获取推荐信息。
     * 
     */
    public ResponseBean<RecmdMainItem> getRecmdInfo(boolean useCache) {
        try {

            String url = ParamConfig.getRecmdInfo();

            RecmdMainItem result = null;
            // The cache lookup uses the request URL as its key. A miss, or useCache being false,
            // falls through to the network call.
            if (useCache) {
                result = CacheHelper.getEntity(url, RecmdMainItem.class);
            }
            if (result == null) {
                result = baseDao.defaultGetWhitoutCDN(url, new TypeReference<RecmdMainItem>() {
                }, true);
            }
            // The useCache flag is passed on as given, whether or not the cache actually supplied
            // the result.
            return ResponseBeanFactory.createResponseBean(result, result, useCache);
        } catch (Exception ex) {
            ex.printStackTrace();
            return ExceptionManage.getResponseBean(ex);
        }
    }

    /**
     * 获取省分中人广告。
     * 
     */
    public ResponseBean<BannerInfoItem> getProvinceBannerInfo(String cityCode) {
        try {

            BannerInfoItem result = null;

            // The cityCode argument is passed directly as the request address to the GET call.
            result = baseDao.defaultGetWhitoutCDN(cityCode, new TypeReference<BannerInfoItem>() {
            });
            return ResponseBeanFactory.createResponseBean(result, result);
        } catch (Exception ex) {
            ex.printStackTrace();
            return ExceptionManage.getResponseBean(ex);
        }
    }

    /**
     * 观看历史。
     * 
     */
    public ResponseBean<BaseListBean<HistoryOpusInfoTableDto>> getWacthHistory() {
        BaseListBean<HistoryOpusInfoTableDto> result = new BaseListBean<HistoryOpusInfoTableDto>();
        ArrayList<HistoryOpusInfoTableDto> recentlyList = new ArrayList<HistoryOpusInfoTableDto>();
        // The list returned by LocalHistoryInfoStrategy replaces the empty list created just
        // above.
        recentlyList = new LocalHistoryInfoStrategy().getWatchList();
        if (recentlyList != null) {
            result.list = recentlyList;
            // The whole history is reported as one page, with sumLine equal to the list size. For
            // example, 7 entries gives sumLine 7 and sumPage 1.
            result.sumLine = recentlyList.size();
            result.sumPage = 1;
            result.resCode = 0;
            result.resMsg = "success";
        } else {
            // A null history list is reported as resCode 1 with no list, rather than as an empty
            // success.
            result.resCode = 1;
            result.resMsg = "fail";

        }
        return ResponseBeanFactory.createResponseBean(result, result);
    }
}
