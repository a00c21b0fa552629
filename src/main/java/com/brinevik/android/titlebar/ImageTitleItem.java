package com.brinevik.android.titlebar;

import android.content.Context;
import android.widget.ImageView;

/**
 * 类：ImageTitleItem <br>
 * 功能描述：图片标题项 <br>
 */
public class ImageTitleItem extends TitleItem<ImageView> {

	public ImageTitleItem(Context ctx, float width, float height) {
		super(ctx, width, height);
	}

	@Override
	protected ImageView instantiateItem(Context context) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER);
		return imageView;
	}

	public ImageTitleItem image(int resId) {
		view.setImageResource(resId);
		return this;
	}
}
