package com.melvenia.android.base.bean;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 带一个对象的回复
 */
public class BaseInfoBean<T> extends BaseBean {
	@JsonProperty("info")
	public T info;
}
