package com.melvenia.business.purchase;

import android.content.Context;

import com.melvenia.android.model.bean.auth.AuthResult;
import com.melvenia.android.model.bean.cartoon.CartoonCatalogueItem;
import com.melvenia.android.model.bean.cartoon.CartoonItem;
import com.melvenia.business.plugin.IUpdatePluginCalllback;
import com.melvenia.common.enums.OpertionEnum;
import com.melvenia.common.enums.ViewModeEnum;

/**
 * 一话的鉴权：已购买或免费时处理，否则购买（PurchaseAsyncTask 鉴权，未购买时打开购买页并告知 callback）
 */
public class AuthHelp {
	private final Context mContext;

	public AuthHelp(Context context) {
		mContext = context;
	}

	public void auth(boolean showDialog, final CartoonItem opus, final CartoonCatalogueItem item, ViewModeEnum viewMode,
			final IPurchasedProcess process, final IUpdatePluginCalllback callback) {
		new PurchaseAsyncTask(mContext, PurchaseUtil.getWatchType(opus.channelId, OpertionEnum.PLAY), opus.channelId,
				opus.opusId, item.contentId, item.quality, PurchaseUtil.getOpertionType(opus.channelId, OpertionEnum.PLAY),
				showDialog, new IPurchaseCallback() {
					@Override
					public void onAuthSucceed(AuthResult authResult) {
						process.process(opus.channelId, opus.opusId, item.contentId, String.valueOf(item.quality),
								item.pluginType, authResult);
					}

					@Override
					public void onErrCallback(int code, String message) {
						process.errProcess(opus.channelId, message);
					}

					@Override
					public void onCancel() {
						callback.cancel();
					}
				}, callback, null).execute();
	}
}
