package com.brinevik.ad.entity;

/**
 * 看广告的用户：加密的手机号
 */
public class AdUser {
	public String account;
}
