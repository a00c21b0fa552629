package com.brinevik.plugin.view;

import android.view.View;
import android.widget.AdapterView;

import com.melvenia.common.enums.DirectoryOrderEnum;

class CatalogueItemClickListener implements AdapterView.OnItemClickListener {

	final CustomCatalogueListDialog dialog;

	CatalogueItemClickListener(CustomCatalogueListDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 倒序时列表仍是正序的，行号要倒过来
		int index = dialog.mCurOrderEnum == DirectoryOrderEnum.DESC ? dialog.mContentCatalogueEntitys.size()
				- position - 1 : position;
		dialog.mCurrentContentId = dialog.mContentCatalogueEntitys.get(index).contentId;
		dialog.mCatalogueListAdapter.setCurrentContentId(dialog.mCurrentContentId);
		dialog.mCatalogueListAdapter.notifyDataSetChanged();
		dialog.mHandler.obtainMessage(CatalogueHandler.ITEM_CLICKED, dialog.mCurrentContentId).sendToTarget();
	}
}
