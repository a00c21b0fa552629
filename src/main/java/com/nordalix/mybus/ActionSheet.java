package com.nordalix.mybus;

import android.content.Context;
import android.content.Intent;

/**
 * 向程序内各页面广播一个动作（如 AppConfig.loginBroadcast）。
 */
public class ActionSheet {
	private final Context context;

	public ActionSheet(Context context) {
		this.context = context;
	}

	public void dispatch(String action) {
		context.sendBroadcast(new Intent(action));
	}
}
