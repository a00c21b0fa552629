package com.melvenia.android.base.bean;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * 列表回复，index 由调用者记下请求对应的位置（如第几个标签）
 */
public class BaseListIndexBean<T> extends BaseListBean<T> {
	@JsonIgnore
	public int index;
}
