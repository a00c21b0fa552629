package com.melvenia.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brinevik.android.R;
import com.brinevik.android.utils.ToastUtil;
import com.brinevik.framwork.ICallBack;
import com.brinevik.framwork.ResponseBean;
import com.brinevik.framwork.encrypt.MD5;
import com.brinevik.framwork.image.ImageFetcher;
import com.melvenia.android.model.bean.login.ImageVerification;

/**
 * 购买前的图片验证码：显示服务器给的验证码图片，输入的验证码与图中的相同才能支付。
 * 没有取到验证码时也须验证，点“换一张”重新取
 */
public class CustomImageVerificationView extends LinearLayout implements View.OnClickListener {
	private boolean mIsNeedVerification;
	private String mCodeMd5 = "";
	private ICallBack mCallBack;
	private final EditText mCodeView;
	private final ImageView mImageView;

	public CustomImageVerificationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.image_verification, this);
		mCodeView = (EditText) findViewById(R.id.verification_code);
		mImageView = (ImageView) findViewById(R.id.verification_image);
		findViewById(R.id.get_consume_verification).setOnClickListener(this);
	}

	public void setCallBack(ICallBack callBack) {
		mCallBack = callBack;
	}

	/** type 1 为取得的验证码，0 为重新取得的验证码 */
	public void getVerifyComplete(int type, ResponseBean bean) {
		ImageVerification verification = bean != null && bean.isSuccessForResult() ? (ImageVerification) bean.result
				: null;
		mIsNeedVerification = verification == null || verification.needVerify == 1;
		mCodeMd5 = verification == null ? "" : verification.codeMd5;
		mCodeView.setText("");
		ImageFetcher.displayImage(verification == null ? null : verification.imageUrl, mImageView);
	}

	public boolean getIsNeedVerification() {
		return mIsNeedVerification;
	}

	/** 输入不对时提示并换一张 */
	public boolean isVerificationSucess() {
		if (!mIsNeedVerification) {
			return true;
		}
		if (mCodeMd5.length() > 0 && mCodeMd5.equals(MD5.getInstance().getMD532(mCodeView.getText().toString()))) {
			return true;
		}
		ToastUtil.displayToast(R.string.verification_wrong);
		onClick(null);
		return false;
	}

	@Override
	public void onClick(View v) {
		if (mCallBack != null) {
			mCallBack.viewAction(R.id.get_consume_verification, null);
		}
	}
}
