package com.brinevik.android;

import com.brinevik.framwork.ResponseBean;
import com.melvenia.android.model.bean.cartoon.CartoonCatalogueItem;

/**
 * 把 DirectoryLoader 标注好的目录交回 CatalogueDelayAction
 */
class DirectoryResultTask implements Runnable {
	private final DirectoryLoader loader;
	private final ResponseBean<CartoonCatalogueItem> result;

	DirectoryResultTask(DirectoryLoader loader, ResponseBean<CartoonCatalogueItem> result) {
		this.loader = loader;
		this.result = result;
	}

	@Override
	public void run() {
		loader.owner.actionBack(result);
	}
}
