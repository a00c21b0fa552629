package com.melvenia.android.model.bean.cartoon;

import com.melvenia.android.base.bean.BaseJfBean;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 发表评论的回复：info.isChecked 为 1 时评论已通过审核
 */
public class AddCommentResult extends BaseJfBean {
	@JsonProperty("info")
	public CommentInfo info;

	public static class CommentInfo {
		@JsonProperty("is_checked")
		public int isChecked;
	}
}
