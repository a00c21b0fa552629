package com.nordalix.mybus.custombus;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 定制公交的悬浮窗服务，定制公交首页停止时一并停止。
 */
public class FloatViewServiceCustomBusNew extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
