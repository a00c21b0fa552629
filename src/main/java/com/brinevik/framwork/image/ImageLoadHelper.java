package com.brinevik.framwork.image;

import android.app.Application;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;

/**
 * 图片加载的初始化与显示选项
 */
public class ImageLoadHelper {
	private static File sDiskCacheDir;

	public static void init(Application application) {
		sDiskCacheDir = new File(application.getCacheDir(), "images");
		sDiskCacheDir.mkdirs();
	}

	/** 图片的磁盘缓存目录，init 之前为 null */
	public static File getDiskCacheDir() {
		return sDiskCacheDir;
	}

	/**
	 * @param loading 加载中与失败时显示的图
	 * @param cacheInMemory 是否缓存在内存
	 * @param cacheOnDisc 是否缓存在磁盘
	 */
	public static DisplayImageOptions createDisplayImageOptions(Drawable loading, boolean cacheInMemory, boolean cacheOnDisc) {
		return new DisplayImageOptions.Builder().showImageOnLoading(loading).cacheInMemory(cacheInMemory)
				.cacheOnDisk(cacheOnDisc).build();
	}

	public static DisplayImageOptions createDisplayImageOptions(int loadingResId, boolean cacheInMemory, boolean cacheOnDisc) {
		return new DisplayImageOptions.Builder().showImageOnLoading(loadingResId).cacheInMemory(cacheInMemory)
				.cacheOnDisk(cacheOnDisc).build();
	}

	public static DisplayImageOptions createDisplayImageOptions(int loadingResId) {
		return createDisplayImageOptions(loadingResId, true, true);
	}
}
