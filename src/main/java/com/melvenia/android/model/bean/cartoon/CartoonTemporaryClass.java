package com.melvenia.android.model.bean.cartoon;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 频道的分类
 */
public class CartoonTemporaryClass {
	@JsonProperty("class_id")
	public String classId = "";
	@JsonProperty("class_name")
	public String className = "";
}
