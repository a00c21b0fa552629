/*
 * Lists a work's episodes, colouring the one currently playing and marking those recorded as
 * downloaded. The list keeps its given order, and for DESC getView reads it from the end instead
 * of re-sorting it. The download mark comes from a lookup in the supplied map, under a key built
 * from the channel id, opus id and episode id. The order and current-episode setters only change
 * fields, so changes appear on the next getView call, for example after notifyDataSetChanged.
 */
package com.brinevik.plugin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenia.android.model.bean.table.OrderAndDownloadedTableDto;
import com.melvenia.common.enums.DirectoryOrderEnum;
import com.melvenia.common.util.DataUtil;
import com.brinevik.android.R;
import com.brinevik.android.help.PrintLog;
import com.brinevik.pluginInterface.ContentCatalogueEntity;

import java.util.ArrayList;
import java.util.HashMap;

public class CatalogueListAdapter extends BaseAdapter {

	private Context mContext;
	private DirectoryOrderEnum mCurrentOrderEnum = DirectoryOrderEnum.ASC;
	private ArrayList<ContentCatalogueEntity> mContentCatalogueEntitys;
	private HashMap<String, OrderAndDownloadedTableDto> map;
	private String mCurrentContentId;
	private LayoutInflater mLayoutInflater;
	private int mChannelId = 0;
	private String mOpusId = "";

	public CatalogueListAdapter(Context context,
			ArrayList<ContentCatalogueEntity> contentCatalogueEntitys,
			int channelId, String opusId, String currentContentId,HashMap<String, OrderAndDownloadedTableDto> map,DirectoryOrderEnum currentOrderEnum) {
		mContext = context;
		mContentCatalogueEntitys = contentCatalogueEntitys;
		mChannelId = channelId;
		mOpusId = opusId;
		mCurrentContentId = currentContentId;
		this.map = map;
		mCurrentOrderEnum = currentOrderEnum;
		mLayoutInflater = LayoutInflater.from(context);
		PrintLog.i("catalogue", "集数："+mContentCatalogueEntitys.size());
	}

	/**
	 * 设置ASC还是DESC
	 * 
	 * @param currentOrderEnum
	 */
	public void setOrderEnum(DirectoryOrderEnum currentOrderEnum) {
		this.mCurrentOrderEnum = currentOrderEnum;
	}

	/**
	 * 设置当前播放集的Id
	 * 
	 * @param currentContentId
	 */
	public void setCurrentContentId(String currentContentId) {
		this.mCurrentContentId = currentContentId;
	}

	@Override
	public int getCount() {
		return mContentCatalogueEntitys != null ? mContentCatalogueEntitys
				.size() : 0;
	}

	@Override
	public ContentCatalogueEntity getItem(int position) {
		// Indexes the list directly; the DESC mapping happens in getView, not here.
		return mContentCatalogueEntitys.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final int index = position;
		CatalogueViewHolder holder = null;
		// Each row is inflated once, and later calls reuse the holder stored in its tag.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(
					R.layout.category_directory_list_item, null);
			holder = new CatalogueViewHolder();
			holder.nameView = (TextView) convertView
					.findViewById(R.id.item_name);
			holder.downloadView = (ImageView) convertView
					.findViewById(R.id.item_download);
			convertView.setTag(holder);
		} else {
			holder = (CatalogueViewHolder) convertView.getTag();
		}
		// 设置显示名称
		ContentCatalogueEntity contentCatalogueEntity = getItem(mCurrentOrderEnum == DirectoryOrderEnum.DESC ? mContentCatalogueEntitys
				.size() - index - 1 : index);
		// With DESC the row index is mirrored: in a list of 10, row 0 shows entry 9 and row 9
		// shows entry 0. The current id is compared with equals, so it has to be non-null when
		// rows are drawn.
		if (mCurrentContentId.equals(contentCatalogueEntity.contentId)) {
			holder.nameView.setTextColor(mContext.getResources().getColor(
					R.color.order_dialog_positive_btn_color));
		} else {
			holder.nameView.setTextColor(mContext.getResources().getColor(
					R.color.comment_divider_color));
		}
		holder.nameView.setText(contentCatalogueEntity.contentName);
		// This key has to match how the map's keys were built, or the lookup will not find the
		// episode's record.
		String tag = DataUtil.format(mChannelId + "", mOpusId, contentCatalogueEntity.contentId);
		// Every pass repeats the same lookup. The icon shows only when the entry exists, reports a
		// download and has status 5, and is hidden otherwise.
		for (int i = 0;i<map.size();i++) {
			if (map.containsKey(tag)) {
				
				if (map.get(tag).isDownload() && map.get(tag).status == 5) {
					holder.downloadView.setVisibility(View.VISIBLE);
				}else {
					holder.downloadView.setVisibility(View.INVISIBLE);
				}
			}else {
				holder.downloadView.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}

	private class CatalogueViewHolder {
		TextView nameView;
		ImageView downloadView;
	}
}
