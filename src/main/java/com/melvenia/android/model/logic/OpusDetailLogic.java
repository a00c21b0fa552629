package com.melvenia.android.model.logic;

import com.brinevik.framwork.BaseLogic;
import com.brinevik.framwork.ICallBack;
import com.brinevik.framwork.ResponseBean;
import com.melvenia.android.model.biz.CheckParamHelp;
import com.melvenia.android.model.biz.LocalBiz;
import com.melvenia.android.model.biz.OpusDetailBiz;

/**
 * 作品详情页的请求：参数以频道、作品开头
 */
public class OpusDetailLogic extends BaseLogic {

	public OpusDetailLogic(ICallBack callBack) {
		super(callBack);
	}

	@Override
	protected ResponseBean loadData(int id, String... params) {
		OpusDetailBiz biz = new OpusDetailBiz();
		switch (id) {
		case 10000:
		case 40016:
			// 频道、作品、排序、页码、每页数、"0" 时先用缓存
			return biz.getBaseInfoWithDirc(params[0], params[1], CheckParamHelp.parseInt(params[2]),
					CheckParamHelp.parseInt(params[3]), CheckParamHelp.parseInt(params[4]), params[5]);
		case 40005:
			return biz.getCatalogueList(params[0], params[1], CheckParamHelp.parseInt(params[2]),
					CheckParamHelp.parseInt(params[3]), CheckParamHelp.parseInt(params[4]));
		case 40006:
			return biz.getExternalInfo(params[0], params[1]);
		case 40007:
			// "1" 收藏，"0" 取消收藏
			return "1".equals(params[2]) ? biz.addClt(params[0], params[1]) : biz.deleteClt(params[0], params[1]);
		case 40002:
			return biz.getWholesubscription(params[0], params[1], params[2], params[3]);
		case 40001:
			return new ResponseBean<Object>(0, new LocalBiz().getEntityByOpusId(CheckParamHelp.parseInt(params[0]),
					params[1]));
		default:
			return null;
		}
	}
}
