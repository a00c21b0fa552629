package com.nordalix.mybus.erweima;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 取景框：预览画面上遮暗四周，中间留出方框，二维码对准框内扫描。
 */
public final class ViewfinderView extends View {
	private final Paint paint = new Paint();

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth(), height = getHeight(), side = Math.min(width, height) * 5 / 8;
		int left = (width - side) / 2, top = (height - side) / 2;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0x60000000);
		canvas.drawRect(0, 0, width, top, paint);
		canvas.drawRect(0, top, left, top + side, paint);
		canvas.drawRect(left + side, top, width, top + side, paint);
		canvas.drawRect(0, top + side, width, height, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(0xff00c000);
		canvas.drawRect(left, top, left + side, top + side, paint);
	}

	public void drawViewfinder() {
		invalidate();
	}
}
