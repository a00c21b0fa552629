package com.melvenia.android.base.bean;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 带积分提示的回复
 */
public class BaseJfBean extends BaseBean {
	@JsonProperty("jf_hint")
	public String jfHint = "";
}
