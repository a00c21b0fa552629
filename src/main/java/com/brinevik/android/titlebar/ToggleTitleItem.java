package com.brinevik.android.titlebar;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * 类：ToggleTitleItem <br>
 * 功能描述：叠放几项的标题项，由使用者决定显示哪一项 <br>
 */
public class ToggleTitleItem extends TitleItem<FrameLayout> {
	private final ArrayList<TitleItem<?>> mItems = new ArrayList<TitleItem<?>>();

	public ToggleTitleItem(Context ctx, float width, float height) {
		super(ctx, width, height);
	}

	@Override
	protected FrameLayout instantiateItem(Context context) {
		return new FrameLayout(context);
	}

	public ToggleTitleItem addItem(TitleItem<?> item) {
		mItems.add(item);
		view.addView(item.getView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		return this;
	}

	public TitleItem<?> getItem(int index) {
		return mItems.get(index);
	}
}
