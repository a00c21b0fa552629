/*
 * Holds the two recommendation lists of CartoonItem from one response. Success depends only on
 * sameAuthorList being non-null, so an empty but present list still counts as success, and
 * recmdList plays no part in it.
 */
package com.melvenia.android.model.bean;

import com.melvenia.android.base.bean.BaseBean;
import com.melvenia.android.model.bean.cartoon.CartoonItem;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 该类专门用于接收下载完成阅读猜你喜欢接口 所以本类有权做一些特殊判断 同样有权知晓接口调用成功与否。
 */
public class OpusRecmdGuessList extends BaseBean {

    // 向所有人推荐
    @JsonProperty("recmd_list")
    public List<CartoonItem> recmdList;
    // 根据当前作品作者推荐作品列表
    @JsonProperty("same_author_list")
    public List<CartoonItem> sameAuthorList;

    /**
     * 若"根据当前作品作者推荐"的作品列表为空，则表示该接口未能正常返回数据，此时应不展示该推荐更多作品布局
     */
    @Override
    public boolean isSuccess() {
        return sameAuthorList != null;
    }

}
