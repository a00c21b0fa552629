package com.nordalix.mybus.erweima;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 扫码页面 5 分钟没有扫到码时关闭页面。
 */
public final class InactivityTimer {
	private static final long INACTIVITY_DELAY = 5 * 60 * 1000L;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable finish;

	public InactivityTimer(final Activity activity) {
		finish = new Runnable() {
			public void run() {
				activity.finish();
			}
		};
		onActivity();
	}

	public void onActivity() {
		handler.removeCallbacks(finish);
		handler.postDelayed(finish, INACTIVITY_DELAY);
	}

	public void shutdown() {
		handler.removeCallbacks(finish);
	}
}
