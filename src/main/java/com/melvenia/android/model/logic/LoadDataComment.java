package com.melvenia.android.model.logic;

import com.brinevik.framwork.BaseLogic;
import com.brinevik.framwork.ICallBack;
import com.brinevik.framwork.ResponseBean;
import com.melvenia.android.model.biz.CartoonBiz;

/**
 * 评论页的请求：参数为 频道、作品、页码、每页数，首页再加是否更新（"1" 时不读缓存），发表为 频道、作品、内容
 */
public class LoadDataComment extends BaseLogic {

	public LoadDataComment(ICallBack callBack) {
		super(callBack);
	}

	@Override
	protected ResponseBean loadData(int id, String... params) {
		CartoonBiz biz = new CartoonBiz();
		switch (id) {
		case 10000:
			return biz.getCommentList(params[0], params[1], params[2], params[3], !"1".equals(params[4]));
		case 10002:
			return biz.getMoreCommentList(params[0], params[1], params[2], params[3]);
		case 40010:
			return biz.addComment(params[0], params[1], params[2], 0);
		default:
			return null;
		}
	}
}
