package com.melvenia.android.model.bean.auth;

import com.melvenia.android.model.bean.purchase.OrderInfo;

/**
 * 鉴权结果：鉴权返回的订购信息，下载时 url 为签好名的下载地址
 */
public class AuthResult {
	public final OrderInfo orderInfo;

	public AuthResult(OrderInfo orderInfo) {
		this.orderInfo = orderInfo;
	}
}
