/*
 * Second-level category parsed from JSON, compared by classId alone, so collections treat entries
 * with the same id as equal whatever their name, parent or check state.
 */
package com.melvenia.android.model.bean.cartoon;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 二级分类
 */
public class CartoonClassSecond {
	@JsonProperty("class_id")
	public String classId = "";
	@JsonProperty("class_name")
	public String className = "";
	@JsonProperty("parent_id")
	public String parentId = "";
	// 为了区分档次分类,这里添加了一个变量
	@JsonIgnore
	private int isCheckValue = 1;
	@JsonIgnore
	public String tag = "";

	

	@JsonIgnore
	public boolean isCheck() {
		// Checked means a stored value of 0; the field starts at 1, so a new instance is unchecked
		// until setCheck(0) is called.
		return isCheckValue == 0;
	}

	@JsonIgnore
	public void setCheck(int isCheckValue) {
		this.isCheckValue = isCheckValue;
	}

	public CartoonClassSecond() {
	}

	public CartoonClassSecond(String class_id, String class_name,String parent_id) {
		this.classId = class_id;
		this.className = class_name;
		this.parentId = parent_id;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Hashes only classId, matching equals, so two entries that are equal always land in the
		// same hash bucket.
		result = prime * result + ((classId == null) ? 0 : classId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		CartoonClassSecond other = (CartoonClassSecond) obj;
		if (classId == null) {
			if (other.classId != null)
				return false;
		} else if (!classId.equals(other.classId))
			return false;
		return true;
	}
	
	@JsonIgnore
	public String getParentId() {
		return parentId;
	}

	@JsonIgnore
	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getQueryString(){
		// Joins the lowercased parentId, "=" and classId; for example, parent "Tag" with class
		// "12" gives "tag=12". A null parentId yields an empty string.
		if(parentId!=null)
		  return parentId.toLowerCase()+"="+this.classId;
		else 
		  return "";
	}

}
