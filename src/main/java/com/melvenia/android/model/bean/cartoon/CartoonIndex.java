package com.melvenia.android.model.bean.cartoon;

import com.melvenia.android.base.bean.BaseListBean;

/**
 * 频道推荐：频道首页的作品
 */
public class CartoonIndex extends BaseListBean<CartoonItem> {
}
