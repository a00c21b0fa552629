package com.melvenia.android.model.bean.cartoon;

import com.melvenia.android.base.bean.BaseBean;

/**
 * wap push 作品信息
 */
public class WapPushItem extends BaseBean {
}
