package com.nordalix.mybus.utils;

import com.nordalix.mybus.MainTabHostActivity;

/**
 * “新增功能”的新标记：新功能页尚未打开过时为真。
 */
public class TipChecker {
	private static final String TOOL_SEEN = "NewToolSeen";

	public static boolean hasNewTool() {
		return MainTabHostActivity.tipsConfig != null && !MainTabHostActivity.tipsConfig.getBoolean(TOOL_SEEN, false);
	}

	public static void toolSeen() {
		if (MainTabHostActivity.tipsConfig != null)
			MainTabHostActivity.tipsConfig.edit().putBoolean(TOOL_SEEN, true).commit();
	}
}
