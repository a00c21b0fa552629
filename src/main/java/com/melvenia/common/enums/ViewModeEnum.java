package com.melvenia.common.enums;

public enum ViewModeEnum {
	ONLINE
}
