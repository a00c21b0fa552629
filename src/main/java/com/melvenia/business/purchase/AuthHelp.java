package com.melvenia.business.purchase;

import android.content.Context;

import com.melvenia.android.model.bean.cartoon.CartoonCatalogueItem;
import com.melvenia.android.model.bean.cartoon.CartoonItem;
import com.melvenia.business.plugin.IUpdatePluginCalllback;
import com.melvenia.common.enums.ViewModeEnum;

/**
 * 一话的鉴权：已购买或免费时处理，否则购买
 */
public class AuthHelp {
	public AuthHelp(Context context) {
	}

	public void auth(boolean showDialog, CartoonItem opus, CartoonCatalogueItem item, ViewModeEnum viewMode,
			IPurchasedProcess process, IUpdatePluginCalllback callback) {
	}
}
