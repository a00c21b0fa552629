package com.brinevik.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class FileHelper {
	/** 读出图片文件，文件不存在或无法解码时为 null */
	public static Bitmap getDrawableFromFile(String path) {
		return BitmapFactory.decodeFile(path);
	}
}
