package com.brinevik.framwork.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度条，进度 0 到 100
 */
public class CircleProgressBar extends View {
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRect = new RectF();
	private int mProgress;

	public CircleProgressBar(Context context) {
		this(context, null);
	}

	public CircleProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
	}

	public void setProgress(int progress) {
		mProgress = progress;
		invalidate();
	}

	public void setProgressColor(int color) {
		mPaint.setColor(color);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float inset = mPaint.getStrokeWidth() / 2;
		mRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
		canvas.drawArc(mRect, -90, 360f * mProgress / 100, false, mPaint);
	}
}
