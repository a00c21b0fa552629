package com.melvenia.android.model.logic;

import com.brinevik.framwork.BaseLogic;
import com.brinevik.framwork.ICallBack;
import com.brinevik.framwork.ResponseBean;

/**
 * 订购页的请求
 */
public class PackageBagBll extends BaseLogic {
	public PackageBagBll(ICallBack callBack) {
		super(callBack);
	}

	@Override
	protected ResponseBean loadData(int id, String... params) {
		return null;
	}
}
