/*
 * Makes a title bar item whose view is a single-line marquee text view. Each setter changes that
 * inherited view and returns this, so calls such as text(...).textSize(...).textColor(...) can be
 * chained.
 */
package com.brinevik.android.titlebar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.brinevik.framwork.widget.ScrollForeverTextView;

/**
 * 类：TextTitleItem <br>
 * 功能描述：文字标题项 <br>
 */
public class TextTitleItem extends TitleItem<TextView> {

	public TextTitleItem(Context ctx,float width,float height) {
		super(ctx, width, height);
	}

	@Override
	protected TextView instantiateItem(Context context) {
		// The text stays on one line and scrolls as a marquee without end, since a repeat limit of
		// -1 means no limit; horizontal scrolling stops the text from wrapping, and the edges fade
		// over 6 pixels.
		ScrollForeverTextView textView = new ScrollForeverTextView(context);
		textView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		textView.setSingleLine();
		textView.setEllipsize(TruncateAt.MARQUEE);
		textView.setMarqueeRepeatLimit(-1);
		textView.setHorizontallyScrolling(true);
		textView.setHorizontalFadingEdgeEnabled(true);
		textView.setFadingEdgeLength(6);
		return textView;
	}

	/**
	 * @param size
	 * @see android.widget.TextView#setTextSize(int, float)
	 */
	public TextTitleItem textSize(float size) {
		// The size is always read as dip here; the two-argument form takes another unit, such as
		// sp or pixels.
		view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
		return this;
	}

	/**
	 * @param unit
	 * @param size
	 * @see android.widget.TextView#setTextSize(int,
	 *      float)
	 */
	public TextTitleItem textSize(int unit, float size) {
		view.setTextSize(unit, size);
		return this;
	}

	/**
	 * @param color
	 * @see android.widget.TextView#setTextColor(int)
	 */
	public TextTitleItem textColor(int color) {
		view.setTextColor(color);
		return this;
	}

	/**
	 * @param colors
	 * @see android.widget.TextView#setTextColor(android.content.res.ColorStateList)
	 */
	public TextTitleItem textColor(ColorStateList colors) {
		view.setTextColor(colors);
		return this;
	}

	public TextTitleItem textColorRes(int resId) {
		// Loads a ColorStateList rather than a single color, so selector resources with pressed or
		// disabled colors work.
		textColor(view.getResources().getColorStateList(resId));
		return this;
	}

	/**
	 * @param resid
	 * @see android.widget.TextView#setTextAppearance(android.content.Context,
	 *      int)
	 */
	public TextTitleItem style(int resid) {
		view.setTextAppearance(view.getContext(), resid);
		return this;
	}

	/**
	 * @param minHeigt
	 * @see android.widget.TextView#setMinHeight(int)
	 */
	public TextTitleItem minHeight(int minHeigt) {
		// Passes the value through unchanged as pixels, while minWidth converts from dp first.
		view.setMinHeight(minHeigt);
		return this;
	}

	/**
	 * @param minWidth
	 * @see android.widget.TextView#setMinWidth(int)
	 */
	public TextTitleItem minWidth(int minWidth) {
		// Takes dp and converts it with dp2px before setting it.
		view.setMinWidth(dp2px(minWidth));
		return this;
	}

	/**
	 * @param text
	 * @see android.widget.TextView#setText(java.lang.CharSequence)
	 */
	public TextTitleItem text(Object text) {
		// An Integer is taken as a string resource id; any other non-null value must be a
		// CharSequence or the cast throws ClassCastException, and null clears the text.
		if (text instanceof Integer) {
			view.setText(((Integer) text).intValue());
		} else
			view.setText((CharSequence) text);
		return this;
	}

	public TextTitleItem gravity(int gravity) {
		view.setGravity(gravity);
		return this;
	}

	/***
	 * 文字四周的图片
	 * 
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 * @return
	 */
	public TextTitleItem drawables(int left, int top, int right, int bottom) {
		// The arguments are drawable resource ids, and 0 means no drawable on that side.
		view.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
		return this;
	}

	/***
	 * 与文字的间隔
	 * 
	 * @param pad
	 * @return
	 */
	public TextTitleItem drawablesPadding(int pad) {
		// Sets the gap in pixels between the text and its drawables.
		view.setCompoundDrawablePadding(pad);
		return this;
	}

}
