package com.nordalix.mybus.custombus;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nordalix.mybus.R;

/**
 * 定制公交的悬浮窗服务：屏幕上一个可拖动的圆形按钮，定制公交首页停止时一并停止。
 */
public class FloatViewServiceCustomBusNew extends Service {
	WindowManager mWindowManager;
	WindowManager.LayoutParams wmParams;
	LinearLayout mFloatLayout;
	Button mFloatView;

	@Override
	public void onCreate() {
		super.onCreate();
		mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		wmParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.RGBA_8888);
		wmParams.gravity = Gravity.LEFT | Gravity.TOP;
		mFloatLayout = new LinearLayout(this);
		mFloatView = new Button(this);
		mFloatView.setBackgroundResource(R.drawable.circle_cyan);
		mFloatView.setOnClickListener(new FloatViewClickListener(this));
		mFloatView.setOnTouchListener(new FloatViewTouchListener(this));
		mFloatLayout.addView(mFloatView);
		mWindowManager.addView(mFloatLayout, wmParams);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mWindowManager.removeView(mFloatLayout);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
