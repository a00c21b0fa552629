package com.brinevik.android.help;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.brinevik.android.utils.ToastUtil;

/**
 * 分享得积分的提示：what 为 1 时 obj 是服务器的积分提示
 */
class ShareTipHandler extends Handler {
	ShareTipHandler(Looper looper) {
		super(looper);
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1 && !TextUtils.isEmpty((String) msg.obj)) {
			ToastUtil.displayToast((String) msg.obj);
		}
	}
}
