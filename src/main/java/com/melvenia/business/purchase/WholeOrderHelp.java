package com.melvenia.business.purchase;

import android.content.Context;
import android.os.Handler;

/**
 * 整本订购
 */
public class WholeOrderHelp {
	public static void order(Context context, Handler handler, String productId, String channelId, String opusId,
			String opusName, String productMoney, String hwContentId, String wholeOrderId, String productPrice,
			String productDiscount) {
	}
}
