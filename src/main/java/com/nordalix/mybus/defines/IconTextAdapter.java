package com.nordalix.mybus.defines;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * 图标加文字的列表项。
 */
public class IconTextAdapter extends SimpleAdapter {
	public IconTextAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
	}
}
