package com.nordalix.mybus.custombus;

import android.view.View;

/** 扫码页面的返回按钮：关闭扫码页面。 */
class BackButtonClickListener implements View.OnClickListener {
	final ScannigMainActivity activity;

	BackButtonClickListener(ScannigMainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
