/*
 * ScrollView that calls an optional IOnScroll listener each time computeScroll runs, after the
 * superclass has advanced its scroll. The listener therefore also fires during flings and other
 * animated scrolls, not only on direct touch.
 */
package com.melvenia.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.melvenia.app.iface.IOnScroll;

public class DirectoryScrollView extends ScrollView {
    private IOnScroll iOnScroll;

    public DirectoryScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DirectoryScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DirectoryScrollView(Context context) {
        super(context);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (iOnScroll != null) {
            iOnScroll.OnScroll();
        }
    }

    /**
     * Passing null stops the callbacks, since computeScroll checks for null.
     */
    public void setIOnScroll(IOnScroll onScroll) {
        this.iOnScroll = onScroll;
    }
}
