package com.melvenia.common.dataprovider;

import com.melvenia.common.enums.UserStatusEnum;

/**
 * 当前的登录状态
 */
public class NetworkInfoDP {
	private static UserStatusEnum sUserStatus = UserStatusEnum.None;

	public static void setUserStatusEnum(UserStatusEnum status) {
		sUserStatus = status;
	}

	/** 未登录 */
	public static boolean isUnOnline() {
		return sUserStatus == UserStatusEnum.None;
	}

	/** 以游客登录 */
	public static boolean isOnlyVisitorOnline() {
		return sUserStatus == UserStatusEnum.Visitor;
	}

	/** 以用户登录 */
	public static boolean isUserOnline() {
		return sUserStatus == UserStatusEnum.User;
	}
}
