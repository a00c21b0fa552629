package com.melvenia.common;

import android.os.Environment;

import com.brinevik.android.sdk.HdmManager;

import java.io.File;

/**
 * 文件位置
 */
public class FileManager {
	public static final String userIconPath = getSDCardPath() + File.separator + "comic" + File.separator + "usericon"
			+ File.separator;

	public static String getSDCardPath() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	/** 漫画内容与缓存的目录，以分隔符结尾 */
	public static String getComicFolderPath() {
		File dir = HdmManager.getInstance().getExternalFilesDir("comic");
		if (dir == null) {
			dir = new File(HdmManager.getInstance().getFilesDir(), "comic");
		}
		dir.mkdirs();
		return dir.getPath() + File.separator;
	}

	public static boolean isFileExist(String path) {
		return path != null && new File(path).exists();
	}
}
