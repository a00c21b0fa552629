package com.android.zkyc.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.android.zkyc.log.DebugLog;

import java.io.IOException;
import java.io.InputStream;

/**
 * 页面图片与加载中的占位图
 */
public class BitmapLoader {
	/** 正在看的一话的第 index 页，数据还没有时为 null；sample 为 true 时按一半大小解码 */
	public static Bitmap loadBitmap(int index, boolean sample) {
		try {
			InputStream in = CartoonManager.getInstance().data.open(index);
			if (in == null) {
				return null;
			}
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = sample ? 2 : 1;
				return BitmapFactory.decodeStream(in, null, options);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			DebugLog.log("loadBitmap " + index + ": " + e);
			return null;
		}
	}

	/** 与 rect 一样大的占位图：页码，以及加载中或没有网络 */
	public static Bitmap loadLoadingBitmap(Context context, RectF rect, int index, boolean available) {
		int width = Math.max(1, (int) rect.width());
		int height = Math.max(1, (int) rect.height());
		float density = context.getResources().getDisplayMetrics().density;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.DKGRAY);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(48 * density);
		canvas.drawText(String.valueOf(index + 1), width / 2f, height / 2f, paint);
		paint.setTextSize(16 * density);
		canvas.drawText(available ? "加载中…" : "网络不可用", width / 2f, height / 2f + 32 * density, paint);
		return bitmap;
	}
}
