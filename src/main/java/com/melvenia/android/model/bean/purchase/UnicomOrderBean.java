package com.melvenia.android.model.bean.purchase;

import com.melvenia.android.base.bean.BaseBean;

/**
 * 联通话费支付的计费信息
 */
public class UnicomOrderBean extends BaseBean {
	public String chargeCode = "";
	public String orderNo = "";
}
