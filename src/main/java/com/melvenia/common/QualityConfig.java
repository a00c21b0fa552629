package com.melvenia.common;

import com.brinevik.android.help.SharedPreferencesHelp;

/**
 * 动画的清晰度设置
 */
public class QualityConfig {
	public static int getAnimeWatchQuality() {
		return SharedPreferencesHelp.getAnimeWatchQuality();
	}

	public static int getAnimeDownloadQuality() {
		return SharedPreferencesHelp.getAnimeDownloadQuality();
	}
}
