package com.melvenia.android.model.bean.cartoon;

import com.melvenia.android.base.bean.BaseBean;

/**
 * wap push 地址对应的作品信息
 */
public class WapPushBYItem extends BaseBean {
}
