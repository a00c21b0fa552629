package com.android.zkyc.config;

import java.io.File;

/**
 * 漫画阅读引擎的目录：rootDir 内容，cacheDir 临时文件
 */
public class ComicPathConfig {
	public static String rootDir;
	public static String cacheDir;

	/** 删除目录及其中的文件 */
	public static void deleteDir(String path) {
		if (path != null) {
			delete(new File(path));
		}
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}
}
