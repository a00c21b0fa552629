package com.brinevik.android.help;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;

import com.brinevik.android.sdk.HdmManager;

public class BitMapHelp {
	/** 圆形的头像，drawable 为 null 时返回 null */
	public static Drawable getRoundDrawable(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		int size = Math.max(1, Math.min(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()));
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Drawable copy = drawable.getConstantState() == null ? drawable : drawable.getConstantState().newDrawable();
		copy.setBounds(0, 0, size, size);
		copy.draw(new Canvas(bitmap));
		RoundedBitmapDrawable round = RoundedBitmapDrawableFactory.create(HdmManager.getInstance().getResources(), bitmap);
		round.setCircular(true);
		return round;
	}
}
