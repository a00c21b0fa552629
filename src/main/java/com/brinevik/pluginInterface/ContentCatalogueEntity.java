package com.brinevik.pluginInterface;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 阅读器目录中的一话，indexId 从 1 起
 */
public class ContentCatalogueEntity {
	@JsonProperty("content_id")
	public String contentId;
	@JsonProperty("content_name")
	public String contentName;
	@JsonProperty("index_id")
	public int indexId;
}
