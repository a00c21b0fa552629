package com.melvenia.android.view;

import android.content.Context;

/**
 * 一般的提示对话框
 */
public class BaseDialog extends CustomDialog {
    public BaseDialog(Context context) {
        super(context);
    }
}
