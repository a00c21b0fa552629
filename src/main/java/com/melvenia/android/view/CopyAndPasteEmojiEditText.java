package com.melvenia.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 评论输入框，表情以文字代码保存在文本中
 */
public class CopyAndPasteEmojiEditText extends EditText {
    public CopyAndPasteEmojiEditText(Context context) {
        super(context);
    }

    public CopyAndPasteEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
