package com.nordalix.mybus;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

/**
 * 设置项：开关项（值为 Boolean）显示勾选框，其余项隐藏；图标为空时隐藏。
 */
class SettingViewBinder implements SimpleAdapter.ViewBinder {
	final SettingActivity activity;

	SettingViewBinder(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean setViewValue(View view, Object data, String text) {
		if (view instanceof CheckBox) {
			view.setVisibility(data instanceof Boolean ? View.VISIBLE : View.GONE);
			((CheckBox) view).setChecked(Boolean.TRUE.equals(data));
			return true;
		}
		if (view instanceof ImageView) {
			view.setVisibility(data == null ? View.GONE : View.VISIBLE);
			if (data != null)
				((ImageView) view).setImageResource((Integer) data);
			return true;
		}
		return false;
	}
}
