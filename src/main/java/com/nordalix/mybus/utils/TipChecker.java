package com.nordalix.mybus.utils;

/**
 * “新增功能”的新标记：有尚未看过的新工具时为真。
 */
public class TipChecker {
	public static boolean newTool = false;

	public static boolean hasNewTool() {
		return newTool;
	}
}
