package com.melvenia.android.model.logic;

import android.app.Activity;
import android.content.Intent;

import com.brinevik.android.R;
import com.brinevik.framwork.BaseLogic;
import com.brinevik.framwork.ICallBack;
import com.brinevik.framwork.ResponseBean;
import com.melvenia.android.model.biz.PurchaseBiz;

/**
 * 订购页的请求：40013 直接订购彩印包（产品 id、产品类型、支付方式），换一张验证码
 */
public class PackageBagBll extends BaseLogic {
	public PackageBagBll(ICallBack callBack) {
		super(callBack);
	}

	@Override
	protected ResponseBean loadData(int id, String... params) {
		Intent intent = ((Activity) iCallBack).getIntent();
		if (id == 40013) {
			return new PurchaseBiz().subscribeProduct(params[0], 0, params[1], 0, intent.getStringExtra("opusId"), "",
					params[2]);
		}
		if (id == R.id.get_consume_verification) {
			return new PurchaseBiz().getExceptionImageVerification("1", intent.getStringExtra("channelId"),
					intent.getStringExtra("opusId"), "");
		}
		return null;
	}
}
