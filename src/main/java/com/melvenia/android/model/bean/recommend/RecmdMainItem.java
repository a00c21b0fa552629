package com.melvenia.android.model.bean.recommend;

import com.melvenia.android.base.bean.BaseListBean;
import com.melvenia.android.model.bean.cartoon.CartoonItem;

/**
 * 首页推荐：各频道的精选作品
 */
public class RecmdMainItem extends BaseListBean<CartoonItem> {
}
