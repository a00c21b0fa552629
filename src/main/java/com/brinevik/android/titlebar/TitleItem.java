package com.brinevik.android.titlebar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 类：TitleItem <br>
 * 功能描述：标题栏中的一项，宽高以 dp 计，负数为 ViewGroup.LayoutParams 的 MATCH_PARENT/WRAP_CONTENT <br>
 */
public abstract class TitleItem<T extends View> {
	protected T view;

	public TitleItem(Context ctx, float width, float height) {
		view = instantiateItem(ctx);
		view.setLayoutParams(new LinearLayout.LayoutParams(size(width), size(height)));
	}

	protected abstract T instantiateItem(Context context);

	public T getView() {
		return view;
	}

	public TitleItem<T> width(float width) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width = size(width);
		view.setLayoutParams(params);
		return this;
	}

	public TitleItem<T> padding(int horizontal, int vertical) {
		view.setPadding(dp2px(horizontal), dp2px(vertical), dp2px(horizontal), dp2px(vertical));
		return this;
	}

	public TitleItem<T> click(View.OnClickListener listener) {
		view.setOnClickListener(listener);
		return this;
	}

	protected int dp2px(float dp) {
		return (int) (dp * view.getResources().getDisplayMetrics().density + 0.5f);
	}

	private int size(float dp) {
		return dp < 0 ? (int) dp : dp2px(dp);
	}
}
