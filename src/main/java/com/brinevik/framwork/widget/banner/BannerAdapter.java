/*
 * Feeds a ViewPager with banner pages built from a list of items, and can stretch the page count
 * so the pager appears to loop. getCount, getLoopPosition and getRealPosition share the loop flag
 * and multiple, and pager positions are folded back onto the list by modulo. instantiateItem
 * passes the folded position to getView, which a subclass supplies, along with a view from the
 * recycled-view list when that list has one. Images load through display options built once in the
 * constructor.
 */
package com.brinevik.framwork.widget.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.melvenia.android.view.CustomerImageView;
import com.brinevik.android.R;
import com.brinevik.framwork.image.ImageFetcher;
import com.brinevik.framwork.image.ImageLoadHelper;

import java.util.LinkedList;
import java.util.List;

public class BannerAdapter<T> extends PagerAdapter {
    private List<T> mArray;
    private DisplayImageOptions mDisplayImageOptions;
    private final LinkedList<View> mViews = new LinkedList<View>();
    private boolean mLoop = false;
    private int mLoopMultiple = 1000;

    public BannerAdapter(Context context, List<T> array) {
        mArray = array;
        // The display options are built once here with a placeholder drawable and are shared by
        // every image this adapter loads.
        mDisplayImageOptions = ImageLoadHelper.createDisplayImageOptions(context.getResources().getDrawable(R.drawable.img_bg_720404), false, true);
    }

    public int getMultiple() { return mLoopMultiple; }

    public void setLoopMultiple(int multiple) {
        mLoopMultiple = multiple;
    }

    public void setLoop(boolean loop) {
        mLoop = loop;
    }

    @Override
    public int getCount() {
        int count = 1;
        int countMax = getRealCount();
        // A single item gives one page and never loops. Otherwise the size is multiplied only when
        // looping: 5 items with multiple 1000 give 5000 pages, or 5 pages without looping. An
        // empty list gives 0.
        if (countMax != count) {
            count = getRealCount() * (mLoop ? mLoopMultiple : 1);
        }
        return count;
    }

    public int getRealCount() {
        return mArray != null ? mArray.size() : 0;
    }

    public int getLoopPosition(int position) {
        // Starts in the middle of the stretched range so the pager can move backward as well. With
        // 5 items, multiple 1000 and position 2 this gives 5*500+2 = 2502, and getRealPosition
        // maps that back to 2502 % 5 = 2.
        return mLoop ? getRealCount() * (mLoopMultiple / 2) + position : position + 0;
    }

    public int getRealPosition(int position) {
        return mLoop ? position % getRealCount() : position;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View convertView = mViews.isEmpty() ? null : mViews.removeFirst();
        // The pager position is folded into the list size before getView sees it. The returned
        // view goes straight into addView, so getView has to return a real view.
        View view = getView(position % mArray.size(), convertView, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    public T getItem(int position) {
        return mArray != null ? mArray.get(position % mArray.size()) : null;
    }

    protected void setImgBackgroundDrawable(CustomerImageView itemImg, String url, int type) {
        setImageByURL(itemImg, url, type);
    }

    /**
     * The type argument is not used here or by setImgBackgroundDrawable; both end in the same
     * fetch with the shared options.
     */
    protected void setImageByURL(CustomerImageView itemImg, String url, int type) {
        ImageFetcher.displayImage(url, itemImg, mDisplayImageOptions);
    }
}
