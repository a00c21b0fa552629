package com.melvenia.android.base.bean;

import org.codehaus.jackson.annotate.JsonProperty;

import java.util.ArrayList;

/**
 * 带分页列表的回复：sum_line 总条数，sum_page 总页数
 */
public class BaseListBean<T> extends BaseBean {
	@JsonProperty("list")
	public ArrayList<T> list;
	@JsonProperty("sum_line")
	public int sumLine;
	@JsonProperty("sum_page")
	public int sumPage;
}
