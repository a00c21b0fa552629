package com.melvenia.common.enums;

public enum OpertionEnum {
	DOWNLOAD, PLAY
}
