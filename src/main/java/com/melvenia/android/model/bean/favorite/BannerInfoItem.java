package com.melvenia.android.model.bean.favorite;

import com.melvenia.android.base.bean.BaseListBean;
import com.melvenia.android.model.bean.cartoon.CartoonItem;

/**
 * 省份的横幅广告
 */
public class BannerInfoItem extends BaseListBean<CartoonItem> {
}
