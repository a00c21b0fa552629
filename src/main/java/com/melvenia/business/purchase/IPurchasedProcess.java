package com.melvenia.business.purchase;

import com.melvenia.android.model.bean.auth.AuthResult;

/**
 * 鉴权或购买之后的处理
 */
public interface IPurchasedProcess {
	void process(int channelId, String opusId, String contentId, String quality, int pluginType, AuthResult authResult);

	void errProcess(int channelId, String message);
}
