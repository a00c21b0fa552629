/*
 * Shows a fixed-size page of recommended items at a time. goNextPage cycles through the pages,
 * while getCount and getItem translate row positions into indexes of the whole list. Cell size is
 * computed from the screen width at construction and applied to each newly inflated row.
 */
package com.melvenia.android.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenia.android.model.bean.cartoon.CartoonItem;
import com.brinevik.android.R;
import com.brinevik.android.utils.DensityUtil;
import com.brinevik.android.utils.ListUtil;
import com.brinevik.android.utils.Utils;

import java.util.List;

public class DetailRecmdAdapter extends BaseListViewAdapter<CartoonItem> {
    private int sizePerPage;
    private int currentPage;
    private int cellWidth;
    private int cellHeight;
    private int totalPage;

    public DetailRecmdAdapter(Context context, List<CartoonItem> array, int size) {
        super(context, array);
        initLayoutParams();
        
        sizePerPage = size;
        // Ceiling division, counted once here: 7 items with size 3 give (7 + 2) / 3 = 3 pages.
        // size must not be 0, and later changes to the list do not update the page count.
        totalPage = (ListUtil.getSize(array) + size -1) / size;
    }

    public void goNextPage() {
        // Wraps to page 0 after the last page. An empty list has no pages, so it stays on
        // page 0.
        if (totalPage > 0) {
            currentPage = (currentPage+1) % totalPage;
        }
        this.notifyDataSetChanged();
    }
    
    public void setCellSize(int width, int height) {
        cellWidth = width;
        cellHeight = height;
    }

    /**
     * 初始化SubViews的Layout参数
     */
    private void initLayoutParams() {
        // Fits three cells across with four 8dp gaps. On a 1080px screen at density 3, a cell is
        // (1080 - 96) / 3 = 328 wide and 437 high after the 1.333 ratio.
        cellWidth = (int) ((Utils.getScreenWidth(context) - (DensityUtil
                .dip2px(context, 8.0f) * 4)) / 3f);
        cellHeight = (int) (cellWidth * 1.333f);
    }
    
    @Override
    public int getCount() {
        return ListUtil.sizeOfSubList(getList(), sizePerPage, currentPage);
    }
    
    @Override
    public CartoonItem getItem(int position) {
        // Offsets the position by the current page: page 2 with 3 per page maps position 1 to
        // index 7.
        int index = sizePerPage*currentPage + position;
        return getList().get(index);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_opus_simple, parent, false);
            // Size is set only when a row is first inflated, so setCellSize affects only rows
            // created afterwards.
            convertView.getLayoutParams().width = cellWidth;
            convertView.getLayoutParams().height = cellHeight;
        }

        CartoonItem item = getItem(position);
        
        ImageView iv = (ImageView)convertView.findViewById(R.id.ivOpusImg);
        String urlStr = item.opusUrl;
        setImageByURL(iv, urlStr);
        
        TextView tv = (TextView)convertView.findViewById(R.id.tvOpusName);
        tv.setText(item.opusName);
        
        ImageView typeView = (ImageView)convertView.findViewById(R.id.ivContentFlag);
        ImageView pinView = (ImageView)convertView.findViewById(R.id.ivFirstPublish);
        item.coverPinFlag.updateCoverView(typeView, pinView);
        
        convertView.setTag(item);
        return convertView;
    }

}
