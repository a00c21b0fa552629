package com.melvenia.common.enums;

/**
 * 对话框：只有确定按钮的通知，或确定与取消
 */
public enum DialogTypeEnum {
	NOTIFICATION, CONFIRM
}
