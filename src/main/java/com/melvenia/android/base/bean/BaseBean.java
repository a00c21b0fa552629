package com.melvenia.android.base.bean;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 接口回复：res_code 为 0 表示成功，res_msg 为服务器的说明
 */
public class BaseBean {
	@JsonProperty("res_code")
	public int resCode = -1;
	@JsonProperty("res_msg")
	public String resMsg = "";

	public boolean isSuccess() {
		return resCode == 0;
	}
}
