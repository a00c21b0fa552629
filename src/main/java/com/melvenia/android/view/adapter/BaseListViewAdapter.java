/*
 * Keeps a list of items for an Android adapter and gives subclasses the shared pieces: count and
 * item lookup over that list, list mutators, and image loading through ImageFetcher with display
 * options chosen once at construction. Subclasses must implement getView and can override
 * getDisplayImageOptions to change the placeholder and loading flags. None of the mutators calls
 * notifyDataSetChanged, so callers must do so after changing the list.
 */
package com.melvenia.android.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.melvenia.android.view.CustomerImageView;
import com.brinevik.android.R;
import com.brinevik.framwork.image.ImageFetcher;
import com.brinevik.framwork.image.ImageLoadHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListViewAdapter<T> extends BaseAdapter {
    private String TAg = "wulifang";
    private DisplayImageOptions displayImageOptions;
    /**
     * Set from outside by setScrollState; isScrollStateIdle treats 0 as idle, which is also the
     * starting value.
     */
    private int scrollState = 0;
    
    protected int gridItemNum = 0;
    protected LayoutInflater mInflater;
    protected Context context;
    protected List<T> arrays;
    protected Object object = new Object();
    
    /**
     * Called from the constructor before any subclass fields are initialized, so an override must
     * not rely on its own class's fields.
     */
    protected DisplayImageOptions getDisplayImageOptions() {
        return ImageLoadHelper.createDisplayImageOptions(R.drawable.favorite_simple, true, true);
    }

    public BaseListViewAdapter(Context context, List<T> array) {
        super();
        this.context = context;
        this.arrays = array;
        mInflater = LayoutInflater.from(context);
        this.displayImageOptions = getDisplayImageOptions();
    }
    
    /**
     * Stores which as gridItemNum for getGridItemNum; unlike the other constructor it sets neither
     * mInflater nor the display options.
     */
    public BaseListViewAdapter(Context context, List<T> array, int which) {
        super();
        this.context = context;
        this.arrays = array; 
        this.gridItemNum = which;
    }

    /**
     * 添加数据
     */
    public void addDatas(ArrayList<T> datas) {
        // Appends only when both lists exist; a null argument or a cleared adapter is ignored.
        if ((datas != null) && (this.arrays != null)) {
            this.arrays.addAll(datas);
        }
    }

    /**
     * 更新数据
     */
    public void setDatas(ArrayList<T> datas) {
        // Replaces the list reference instead of copying it, so later adds and removes change the
        // caller's list; nothing happens if the adapter's list is already null, as after
        // clearAdapter.
        if ((datas != null) && (this.arrays != null)) {
            this.arrays = datas;
        }
    }

    /**
     * 移除指定数据
     */
    public void remove(T obj) {
        if (this.arrays != null) {
            this.arrays.remove(obj);
        }
    }

    /**
     * 添加数据
     */
    public void insert(T obj, int index) {
        if (this.arrays != null) {
            // Throws IndexOutOfBoundsException when index is outside 0 to size.
            this.arrays.add(index, obj);
        }
    }

    /**
     * 清空数据
     */
    public void clearDatas() {
        if (this.arrays != null) {
            this.arrays.clear();
        }
    }

    /**
     * 取数据
     */
    public List<T> getList() {
        return this.arrays;
    }

    @Override
    public int getCount() {
        return (null == arrays) ? 0 : arrays.size();
    }

    @Override
    public T getItem(int position) {
        return (null == arrays) ? null : arrays.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a row's id changes whenever items are inserted or removed above
        // it.
        return position;
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);
    
    /**
     * After this, getCount returns 0 and getItem returns null.
     */
    public void clearAdapter() {
        arrays = null;
        context = null;
        object = null;
    }
    
    public void clearImage() {
    }
    
    public void clearImageByIndex(int start_index,int end_index) {
    }

    public void setImageByIndex(int start_index,int end_index) {
    	
    }
    
    protected int getEnd(int last_index) {
        // Clamps to the list size: getEnd(25) on 20 items gives 20. The list must be non-null
        // here.
        return (last_index > arrays.size()) ? arrays.size() : last_index;
    }
    
    protected void setImageByURL(CustomerImageView imgView, String urlStr, int position) {
        ImageFetcher.displayImage(urlStr, imgView, this.displayImageOptions);
    }
    
    protected void setImageByURL(ImageView imgView, String urlStr) {
        ImageFetcher.displayImage(urlStr, imgView, this.displayImageOptions);
    }
    
    protected boolean isScrollStateIdle() {
        return this.scrollState == 0;
    }
    
    protected void setImgBackgroundDrawable(CustomerImageView iv, String imgUrl, int position) {
    	setImageByURL(iv,imgUrl,position);
    }
    
    public void setScrollState(int scrollState) {
        this.scrollState = scrollState;
    }
    
    public int getScrollState() {
        return this.scrollState;
    }
    
    public void setIsEditMode(boolean isEditMode) {}
    
    public int getGridItemNum() { 
    	return gridItemNum; 
    }

    public void addLockImage(String imgUrl) {
	   
    }

    public void addLockImage(String[] imgUrls) {
	   
    }

}
