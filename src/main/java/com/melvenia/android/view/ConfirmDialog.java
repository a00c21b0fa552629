package com.melvenia.android.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.melvenia.common.enums.DialogTypeEnum;

/**
 * 确认对话框：通知或确认，内容与两个按钮
 */
public class ConfirmDialog extends CustomDialog {
    public ConfirmDialog(Context context, DialogTypeEnum type, String message, String confirmText,
            View.OnClickListener confirm, String cancelText, View.OnClickListener cancel) {
        super(context);
        setTitle(type == DialogTypeEnum.CONFIRM ? "确认" : "提示");
        setMessage(message);
        addButton(confirmText, click(confirm), DialogInterface.BUTTON_POSITIVE);
        addButton(cancelText, click(cancel), DialogInterface.BUTTON_NEGATIVE);
    }
}
