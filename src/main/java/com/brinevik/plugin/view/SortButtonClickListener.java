package com.brinevik.plugin.view;

import android.view.View;

import com.melvenia.android.cache.CacheHelp;
import com.melvenia.common.enums.DirectoryOrderEnum;

class SortButtonClickListener implements View.OnClickListener {

	final CustomCatalogueListDialog dialog;

	SortButtonClickListener(CustomCatalogueListDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.mCurOrderEnum = dialog.mCurOrderEnum == DirectoryOrderEnum.ASC ? DirectoryOrderEnum.DESC
				: DirectoryOrderEnum.ASC;
		CacheHelp.setCache("catalog_order", dialog.mCurOrderEnum);
		dialog.changeCategorySortButtonState(dialog.mCurOrderEnum);
		if (dialog.mCatalogueListAdapter != null) {
			dialog.mCatalogueListAdapter.setOrderEnum(dialog.mCurOrderEnum);
			dialog.mCatalogueListAdapter.notifyDataSetChanged();
			dialog.setListPosition();
		}
	}
}
