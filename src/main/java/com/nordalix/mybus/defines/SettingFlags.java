package com.nordalix.mybus.defines;

/**
 * 只对本次启动有效的设置，不保存。
 */
public class SettingFlags {
	public static boolean displaySmallGallery = true;
}
