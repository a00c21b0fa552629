package com.nordalix.mybus.custombus;

import android.os.Bundle;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AbstractAjaxCallback;
import com.nordalix.mybus.defines.BaseActivity;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 定制公交各页面的基类：请求参数、加密后经 AQuery 发出的请求，及日历页面共用的当天日期和月份标题。
 */
public class BaseActivityCustomBusNew extends BaseActivity {
	protected AQuery aq;
	protected Map<String, Object> params;
	/** 当天的日期 */
	Date thisday = new Date();
	TextView popupwindow_calendar_month;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		aq = new AQuery(this);
		AbstractAjaxCallback.setTransformer(new GsonTransformer());
		AbstractAjaxCallback.setTimeout(10000);
	}

	protected void paramInit() {
		params = new HashMap<String, Object>();
	}

	/**
	 * 参数名和值都经 DES 加密后以表单 POST，文件参数保持原名；返回由 GsonTransformer 解密成 type，交给 callback 的
	 * callbackMethod(String url, type, AjaxStatus)。
	 */
	protected void ajax(String url, Map<String, ?> params, Class<?> type, Object callback, String callbackMethod) {
		Map<String, Object> entries = new HashMap<String, Object>();
		for (Map.Entry<String, ?> entry : params.entrySet()) {
			Object value = entry.getValue();
			if (value instanceof File)
				entries.put(entry.getKey(), value);
			else
				entries.put(CustombusDES.encrypt(entry.getKey()), CustombusDES.encrypt(value == null ? "" : value.toString()));
		}
		aq.ajax(url, entries, type, callback, callbackMethod);
	}
}
