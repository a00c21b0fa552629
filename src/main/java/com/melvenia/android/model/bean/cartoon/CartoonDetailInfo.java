package com.melvenia.android.model.bean.cartoon;

/**
 * 本地保存的作品详情（opus_info 表）
 */
public class CartoonDetailInfo {
	public CartoonBaseInfo baseInfo;
}
