package com.melvenia.common;

import com.brinevik.framwork.image.ImageLoadHelper;
import com.melvenia.android.model.cache.dbImpl.CacheDataStrategy;

import java.io.File;

/**
 * 清除缓存：接口数据缓存与图片缓存
 */
public class CacheDel {
	public static void delCache() {
		new CacheDataStrategy().deleteAll();
		delFiles("");
	}

	/** 删除分享时复制出的 .jpg 图片 */
	public static void delImageTemp() {
		delFiles(".jpg");
	}

	private static void delFiles(String suffix) {
		File[] files = ImageLoadHelper.getDiskCacheDir().listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.getName().endsWith(suffix)) {
					file.delete();
				}
			}
		}
	}
}
