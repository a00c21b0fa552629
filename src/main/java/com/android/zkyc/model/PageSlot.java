package com.android.zkyc.model;

import android.graphics.Bitmap;
import android.graphics.RectF;

/**
 * 长条中的一页：位置与大小（视图坐标），图片与加载中的占位图
 */
public class PageSlot {
	public int left;
	public int top;
	public int height;
	public int width;
	public Bitmap bitmap;
	public Bitmap loadingBitmap;
	public int index;
	public String source;
	/** 本帧中在屏幕上的位置 */
	public final RectF rect = new RectF();

	public PageSlot(int left, int top, int height, int width, Bitmap bitmap, Bitmap loadingBitmap, int index,
			String source) {
		this.left = left;
		this.top = top;
		this.height = height;
		this.width = width;
		this.bitmap = bitmap;
		this.loadingBitmap = loadingBitmap;
		this.index = index;
		this.source = source;
	}
}
