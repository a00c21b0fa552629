package com.melvenia.android.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 对话框：标题、内容、可选的勾选框与两个按钮；按钮没有监听时只关闭对话框
 */
public class CustomDialog extends Dialog {
    public interface OnDialogButtonClick {
        void onClick(DialogInterface dialog, View v, int which);
    }

    private final TextView mTitle;
    private final TextView mMessage;
    private final CheckBox mCheck;
    private final LinearLayout mButtons;

    public CustomDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(30, 30, 30, 30);
        mTitle = new TextView(context);
        mTitle.setTextSize(18);
        mMessage = new TextView(context);
        mCheck = new CheckBox(context);
        mCheck.setVisibility(View.GONE);
        mButtons = new LinearLayout(context);
        root.addView(mTitle);
        root.addView(mMessage);
        root.addView(mCheck);
        root.addView(mButtons);
        setContentView(root);
    }

    @Override
    public void setTitle(int titleId) {
        mTitle.setText(titleId);
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public void setMessage(int messageId) {
        mMessage.setText(messageId);
    }

    public void setMessage(CharSequence message) {
        mMessage.setText(message);
    }

    public void setCheckText(int textId) {
        setCheckText(getContext().getString(textId));
    }

    public void setCheckText(CharSequence text) {
        mCheck.setText(text);
        mCheck.setVisibility(View.VISIBLE);
    }

    public boolean getChecked() {
        return mCheck.isChecked();
    }

    public CustomDialog setPositiveButton(int textId, OnDialogButtonClick listener) {
        addButton(getContext().getString(textId), listener, DialogInterface.BUTTON_POSITIVE);
        return this;
    }

    public CustomDialog setNegativeButton(int textId, OnDialogButtonClick listener) {
        addButton(getContext().getString(textId), listener, DialogInterface.BUTTON_NEGATIVE);
        return this;
    }

    final void addButton(CharSequence text, final OnDialogButtonClick listener, final int which) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick(CustomDialog.this, v, which);
                }
            }
        });
        mButtons.addView(button, new LinearLayout.LayoutParams(0, -2, 1));
    }

    /** 按钮的 View.OnClickListener 形式 */
    protected static OnDialogButtonClick click(final View.OnClickListener listener) {
        return listener == null ? null : new OnDialogButtonClick() {
            @Override
            public void onClick(DialogInterface dialog, View v, int which) {
                listener.onClick(v);
            }
        };
    }
}
