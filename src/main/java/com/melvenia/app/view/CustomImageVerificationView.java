package com.melvenia.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.brinevik.framwork.ICallBack;
import com.brinevik.framwork.ResponseBean;

/**
 * 购买前的图片验证码
 */
public class CustomImageVerificationView extends LinearLayout {
	private boolean mIsNeedVerification;

	public CustomImageVerificationView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCallBack(ICallBack callBack) {
	}

	/** type 1 为取得的验证码，0 为重新取得的验证码 */
	public void getVerifyComplete(int type, ResponseBean bean) {
		mIsNeedVerification = bean != null && bean.isSuccessForResult();
	}

	public boolean getIsNeedVerification() {
		return mIsNeedVerification;
	}

	public boolean isVerificationSucess() {
		return !mIsNeedVerification;
	}
}
