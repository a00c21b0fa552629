package com.brinevik.plugin.view;

import android.view.View;

import com.melvenia.common.enums.DirectoryOrderEnum;

class RetryClickListener implements View.OnClickListener {

	final CustomCatalogueListDialog dialog;

	RetryClickListener(CustomCatalogueListDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.new CatalogueFetchTask(dialog.mOpusId, "1", "1000",
				String.valueOf(DirectoryOrderEnum.ASC.toInt())).execute();
	}
}
