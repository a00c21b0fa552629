package com.melvenia.android.model.bean.cartoon;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 一条评论
 */
public class CartoonCommentItem {
	@JsonProperty("user_name")
	public String userName = "";
	@JsonProperty("comment_content")
	public String commentContent = "";
	@JsonProperty("comment_time")
	public String commentTime = "";
	@JsonProperty("user_url")
	public String userUrl = "";
}
