package com.melvenia.android.model.bean.purchase;

import com.melvenia.android.base.bean.BaseBean;

/**
 * 电信话费支付的计费信息：短信发往 accessCode，内容为 chargeCode
 */
public class TelecomOrderBean extends BaseBean {
	public String accessCode = "";
	public String chargeCode = "";
}
