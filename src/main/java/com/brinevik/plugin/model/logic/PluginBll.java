/*
 * Runs the plugin's requests under a numeric request id. loadData picks a handler by id, and each
 * handler reads its positional string arguments, converts the numeric ones and passes them to a
 * business class (PluginBiz, OpusDetailBiz or CartoonBiz), whose ResponseBean it returns. Every
 * handler returns null when params is null or empty, but it reads fixed indexes after that check,
 * so a non-empty array that is too short throws ArrayIndexOutOfBoundsException. The callback given
 * to the constructor is handed to BaseLogic.
 */
package com.brinevik.plugin.model.logic;

import com.melvenia.android.base.bean.BaseBean;
import com.melvenia.android.base.bean.BaseJfBean;
import com.melvenia.android.base.bean.BaseListBean;
import com.melvenia.android.model.bean.cartoon.CartoonDetailInfoWithDirc;
import com.melvenia.android.model.bean.cartoon.CartoonTucaoItem;
import com.melvenia.android.model.biz.CartoonBiz;
import com.melvenia.android.model.biz.OpusDetailBiz;
import com.melvenia.android.model.biz.PluginBiz;
import com.brinevik.framwork.BaseLogic;
import com.brinevik.framwork.ICallBack;
import com.brinevik.framwork.ResponseBean;

/**
 * plugin的所有请求放到这里来执行
 */
public class PluginBll extends BaseLogic {

    /**
     * 插件的请求传参:运行的哪个插件，插件的参数
     *
     * @param callback
     */
    public PluginBll(ICallBack callback) {
        super(callback);
    }

    /**
     * Handles ids 101 (bookmark), 102 (favorite toggle), 109 (browsing history), 110 (user
     * record), 112 (send danmu) and 113 (query danmu); any other id matches no case, and null is
     * returned.
     */
    @Override
    protected ResponseBean loadData(int id, String... params) {
        ResponseBean result = null;

        switch (id) {
            case 101:
                result = addBookMark(params);
                break;
            case 102:
                result = addCollection(params);
                break;
            case 109:
                result = addBrowsingHistory(params);
                break;
            case 110:
                //获取用户记录
                result = getUserRecord(params);
                break;
            case  112:
                //发布弹幕
                result = sendDanmu(params);
                break;
            case 113:
                //查询弹幕
                result = queryDanmu(params);
                break;
        }

        return result;
    }


    /**
     * Needs at least two elements: channel id, then opus id. A one-element array throws
     * ArrayIndexOutOfBoundsException.
     */
    private ResponseBean<CartoonDetailInfoWithDirc> getUserRecord(String... params) {

        ResponseBean<CartoonDetailInfoWithDirc> result = null;
        if (params != null && params.length > 0) {


            String channelId = params[0];
            String opusId = params[1];
            OpusDetailBiz opusDetailBiz = new OpusDetailBiz();

            // Both ids are passed on as strings here, while addBrowsingHistory parses the channel
            // id.
            result = opusDetailBiz.getExternalInfo(channelId, opusId);

        }

        return result;

    }


    /**
     * Expects seven elements: channel id, opus id, content id, head time, tail time, index and
     * plugin type. Every one except the opus and content ids goes through Integer.parseInt, so a
     * value such as "abc" throws NumberFormatException. For example,
     * {"3","o1","c1","0","15","2","1"} records channel 3, tail time 15, index 2 and plugin type 1.
     */
    private ResponseBean addBrowsingHistory(String... params) {
        ResponseBean result = null;
        if (params != null && params.length > 0) {
            int channelId = Integer.parseInt(params[0]);
            String opusId = params[1];
            String contentId = params[2];
            int headTime = Integer.parseInt(params[3]);
            int tailTime = Integer.parseInt(params[4]);
            int index_id = Integer.parseInt(params[5]);
            int plugin_type = Integer.parseInt(params[6]);

            PluginBiz highlightBIZ = new PluginBiz();
            result = highlightBIZ
                    .addBrowsingHistory(channelId, opusId, contentId, headTime, tailTime, index_id, plugin_type);
        }
        return result;

    }

    /**
     * Needs three elements: channel id, opus id and a numeric flag that chooses between adding and
     * removing the favorite.
     */
    private ResponseBean<BaseJfBean> addCollection(String... params) {
        ResponseBean<BaseJfBean> result = null;
        if (params != null && params.length > 0) {
            String channelId = params[0];
            String opusId = params[1];
            int favortype = Integer.parseInt(params[2]);
            OpusDetailBiz detailBiz = new OpusDetailBiz();

            // Only 0 adds: "0" calls addClt, while "1" or any other number calls deleteClt.
            if (favortype == 0) {
                result = detailBiz.addClt(channelId, opusId);
            } else {
                result = detailBiz.deleteClt(channelId, opusId);
            }

        }

        return result;
    }

    /**
     * Needs five elements: channel id, opus id, content id, content type, marked page. The last
     * one must be numeric.
     */
    private ResponseBean<BaseJfBean> addBookMark(String... params) {
        ResponseBean<BaseJfBean> result = null;
        if (params != null && params.length > 0) {
            String channelId = params[0];
            String opusId = params[1];
            String contentId = params[2];
            String contentType = params[3];
            int markPage = Integer.parseInt(params[4]);
            CartoonBiz cartoonBiz = new CartoonBiz();
            result = cartoonBiz.addMark(channelId, opusId, contentId, contentType, markPage);
        }
        return result;
    }


    /**
     * 发送弹幕
     *
     * @param params
     * @return 操作结果。
     */
    private ResponseBean<BaseBean> sendDanmu(String... params) {
        // Needs eight elements: opus id, content id, user id, longNick, text, tm, color and type.
        // All are passed on unchanged as strings, so no parsing can fail in this method.
        ResponseBean<BaseBean> result = null;
        if (params != null && params.length != 0) {
            String opusId = params[0];
            String contentId = params[1];
            String userId = params[2];
            String longNick = params[3];
            String text = params[4];
            String tm = params[5];
            String color = params[6];
            String type = params[7];
            PluginBiz pluginBiz = new PluginBiz();
            result = pluginBiz.submitCartoonTucao(opusId, contentId, userId, longNick, text, tm, color, type);
        }

        return result;
    }

    /**
     * 获取所有弹幕
     *
     * @param params
     * @return 弹幕列表
     */
    private ResponseBean<BaseListBean<CartoonTucaoItem>> queryDanmu(String... params) {
        // Needs six elements. Only the page size is converted; the page index and the tm range
        // bounds are passed on as strings.
        ResponseBean<BaseListBean<CartoonTucaoItem>> result = null;
        if (params != null && params.length != 0) {
            String opusId = params[0];
            String contentId = params[1];
            String tmBegin = params[2];
            String tmEnd = params[3];
            String pageIndex = params[4];
            // Integer.valueOf returns a boxed value that is unboxed into int, so "20" gives 20,
            // and a non-numeric value throws NumberFormatException.
            int pageSize = Integer.valueOf(params[5]);

            PluginBiz pluginBiz = new PluginBiz();
            result = pluginBiz.queryCartoonTucaoList(opusId, contentId, tmBegin,
                    tmEnd, pageIndex, pageSize);
        }

        return result;
    }


}
