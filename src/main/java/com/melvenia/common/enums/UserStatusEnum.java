package com.melvenia.common.enums;

/**
 * 登录状态：未登录、游客、用户
 */
public enum UserStatusEnum {
	None, Visitor, User
}
