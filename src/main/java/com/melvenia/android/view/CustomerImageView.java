package com.melvenia.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 显示网络图片的 ImageView（头像、封面）
 */
public class CustomerImageView extends ImageView {
    public CustomerImageView(Context context) {
        super(context);
    }

    public CustomerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
