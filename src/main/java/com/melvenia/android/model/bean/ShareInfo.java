package com.melvenia.android.model.bean;

import com.melvenia.android.base.bean.BaseBean;

/**
 * 作品的分享信息（queryShareInfo 的回复）
 */
public class ShareInfo extends BaseBean {
}
