package com.brinevik.pluginInterface;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 阅读器推荐的作品
 */
public class OpusEntity {
	@JsonProperty("chann_id")
	public int channelId;
	@JsonProperty("opus_id")
	public String opusId;
	@JsonProperty("opus_name")
	public String opusName = "";
	/** 封面 */
	@JsonProperty("opus_url")
	public String opusUrl;
}
