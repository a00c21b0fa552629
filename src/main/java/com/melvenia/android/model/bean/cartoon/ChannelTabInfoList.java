package com.melvenia.android.model.bean.cartoon;

import com.melvenia.android.base.bean.BaseListBean;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 频道的二级分类（频道页的标签）
 */
public class ChannelTabInfoList extends BaseListBean<CartoonClassSecond> {
	@JsonProperty("channel_name")
	public String channelName = "";
}
