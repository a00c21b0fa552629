package com.melvenia.android.model.bean.login;

import com.melvenia.android.base.bean.BaseBean;

/**
 * 购买前的图片验证码
 */
public class ImageVerification extends BaseBean {
}
