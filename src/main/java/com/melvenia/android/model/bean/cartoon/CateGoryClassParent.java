package com.melvenia.android.model.bean.cartoon;

import org.codehaus.jackson.annotate.JsonProperty;

import java.util.ArrayList;

/**
 * 分类维度（如题材、进度）与其下的分类
 */
public class CateGoryClassParent {
	@JsonProperty("parent_id")
	public String parentId = "";
	@JsonProperty("parent_name")
	public String parentName = "";
	@JsonProperty("class_list")
	public ArrayList<CartoonClassSecond> classList;
}
