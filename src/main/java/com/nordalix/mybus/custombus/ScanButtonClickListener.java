/*
 * Starts the scanning activity for a result with request code 1. The result arrives in the
 * activity's onActivityResult under that code.
 */
package com.nordalix.mybus.custombus;

import android.content.Intent;
import android.view.View;

class ScanButtonClickListener implements View.OnClickListener
{
	final ErWeimaMainActivity activity;
	
	ScanButtonClickListener(ErWeimaMainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent();
		intent.setClass(activity, ScannigMainActivity.class);
		// With FLAG_ACTIVITY_CLEAR_TOP, a scanner instance already in the task is brought to the
		// front, and any activities above it are finished.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// 这里调用startActivityForResult函数来启动另一个Activity实例来获取结果
		activity.startActivityForResult(intent, 1);
	}

}
