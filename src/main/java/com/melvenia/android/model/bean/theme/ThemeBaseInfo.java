package com.melvenia.android.model.bean.theme;

/**
 * 主题作品的鲜花与鸡蛋数
 */
public class ThemeBaseInfo {
	public int flowerNum;
	public int eggNum;
}
