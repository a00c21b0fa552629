package com.brinevik.android;

import android.os.Handler;
import android.os.Looper;

/**
 * 作品详情页的主线程 Handler
 */
class ActivityHandler extends Handler {
	ActivityHandler(OpusDetailActivity activity) {
		super(Looper.getMainLooper());
	}
}
