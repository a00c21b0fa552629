package com.nordalix.mybus;

import android.content.Context;
import android.content.Intent;

import com.nordalix.mybus.defines.DialogHelper;

/**
 * 向程序内各页面广播一个动作（如 AppConfig.loginBroadcast），或显示一段提示。
 */
public class ActionSheet {
	private final Context context;

	public ActionSheet(Context context) {
		this.context = context;
	}

	public void dispatch(String action) {
		context.sendBroadcast(new Intent(action));
	}

	public void show(String text) {
		new DialogHelper.DialogBuilder(context).setMessage(text).setPositiveButton("确定", null).show();
	}
}
