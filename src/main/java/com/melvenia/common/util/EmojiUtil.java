package com.melvenia.common.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.EditText;

import com.brinevik.android.R;

/**
 * 评论表情：输入框中以图片显示表情的文字代码，评论列表中把代码换成对应的 emoji 字符
 */
public class EmojiUtil {
	public static final int[] emojiDrawableId = { R.drawable.emoji_smile, R.drawable.emoji_laugh,
			R.drawable.emoji_cry };
	private static final String[] CODES = { "[微笑]", "[大笑]", "[哭]" };
	private static final String[] CHARS = { "\uD83D\uDE0A", "\uD83D\uDE04", "\uD83D\uDE22" };
	private final Context mContext;

	public EmojiUtil(Context context) {
		mContext = context;
	}

	/** 在光标处插入表情 */
	public void insert(EditText editText, int drawableId) {
		for (int i = 0; i < emojiDrawableId.length; i++) {
			if (emojiDrawableId[i] == drawableId) {
				SpannableString emoji = new SpannableString(CODES[i]);
				emoji.setSpan(new ImageSpan(mContext, drawableId), 0, emoji.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				editText.getText().replace(Math.max(0, editText.getSelectionStart()),
						Math.max(0, editText.getSelectionEnd()), emoji);
			}
		}
	}

	public String replaceStrInText(String text) {
		if (text == null) {
			return "";
		}
		for (int i = 0; i < CODES.length; i++) {
			text = text.replace(CODES[i], CHARS[i]);
		}
		return text;
	}
}
