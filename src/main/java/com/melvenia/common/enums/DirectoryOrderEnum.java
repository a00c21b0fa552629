package com.melvenia.common.enums;

/**
 * 目录排序：0 正序，1 倒序
 */
public enum DirectoryOrderEnum {
	ASC, DESC;

	public int toInt() {
		return ordinal();
	}

	/** 1 为倒序，其他为正序 */
	public static DirectoryOrderEnum valueOf(int value) {
		return value == 1 ? DESC : ASC;
	}
}
