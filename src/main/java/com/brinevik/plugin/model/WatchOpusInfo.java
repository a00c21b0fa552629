/*
 * Holds the parameters for viewing one chapter of a work, filled from JSON through Jackson
 * annotations, and gives value semantics over them. Many fields start at an empty string or zero,
 * so a JSON reply that omits their key leaves that default instead of null. isFree() and isFavor()
 * turn the integer flags into booleans, and isSuccess() adds a url check to the base success
 * check. equals and hashCode read the same set of fields, each starting from the BaseBean result,
 * and toString renders the values as a JSON-shaped string.
 */
package com.brinevik.plugin.model;

import android.text.TextUtils;

import com.melvenia.android.base.bean.BaseBean;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 观看漫画参数
 */
public class WatchOpusInfo extends BaseBean {
	public int channelId;
	public String opusId;
	public String contentId;
	public String current = "";
	public boolean isOnline;
	/**
	 * url has no default, so it is null until set, and isSuccess() fails for both null and empty
	 * values.
	 */
	@JsonProperty("url")
	public String url;
	/** 漫画名称 */
	@JsonProperty("opus_name")
	public String opusName = "";
	/** 内容名称 */
	@JsonProperty("content_name")
	public String contentName = "";
	/** 是否收费标识， 1收费；0 免费 ，默认1 */
	@JsonProperty("is_free")
	public int isFree = 1;
	/** 是否收藏，0 - 未收藏；1-已收藏；默认0； */
	@JsonProperty("is_favor")
	public int isFavor = 0;
	/** 1:预览, 2:包月, 默认0 */
	@JsonProperty("plugin_type")
	public int pluginType = 0;
	/** 下一节的目录id */
	@JsonProperty("next_content_id")
	public String nextContentId = "";
	/** 当前目录索引号 */
	@JsonProperty("index_id")
	public int indexId = 0;
	/** 总数 */
	@JsonProperty("sum_count")
	public int sumCount = 0;
	/**
	 * 当前级别 0 - LEVEL_NONE 不支持该模式 1 - LEVEL_LOW 低级别 2 - LEVEL_MEDIUM
	 * 中级别 3 - LEVEL_HIGH 高级别
	 */
	@JsonProperty("quality")
	public int quality = 0;
	@JsonProperty("quality_support")
	public String qualitySupport = "";
	/** 上一节的目录id */
	@JsonProperty("prev_content_id")
	public String prevContentId = "";
	@JsonProperty("share_text")
	public String shareText = "";
	/** opus url */
	@JsonProperty("opus_url")
	public String opusUrl = "";
	/** opus wap url */
	@JsonProperty("wap_url")
	public String opusWapUrl = "";

	/* 用来控制跳过视频片头片尾时间 */
	@JsonProperty("head_time")
	public int headTime = 0;
	/**
	 * headTime and tailTime appear in toString but take no part in equals or hashCode, so two
	 * objects that differ only in these times compare equal.
	 */
	@JsonProperty("tail_time")
	public int tailTime = 0;
	/**
	 * Declaring the copy constructor removes Java's implicit no-arg constructor, so this one is
	 * written out; Jackson needs it to create the object before filling the fields.
	 */
	public WatchOpusInfo() {

	}

	/**
	 * Copies field by field into a new instance, with String values shared by reference; a null
	 * source throws NullPointerException on the first read.
	 */
	public WatchOpusInfo(WatchOpusInfo watchOpusInfo) {
		this.channelId = watchOpusInfo.channelId;
		this.opusId = watchOpusInfo.opusId;
		this.contentId = watchOpusInfo.contentId;
		this.current = watchOpusInfo.current;
		this.isOnline = watchOpusInfo.isOnline;
		this.url = watchOpusInfo.url;
		this.opusName = watchOpusInfo.opusName;
		this.contentName = watchOpusInfo.contentName;
		this.isFree = watchOpusInfo.isFree;
		this.pluginType = watchOpusInfo.pluginType;
		this.nextContentId = watchOpusInfo.nextContentId;
		this.indexId = watchOpusInfo.indexId;
		this.sumCount = watchOpusInfo.sumCount;
		this.quality = watchOpusInfo.quality;
		this.qualitySupport = watchOpusInfo.qualitySupport;
		this.prevContentId = watchOpusInfo.prevContentId;
		this.shareText = watchOpusInfo.shareText;
		this.opusUrl = watchOpusInfo.opusUrl;
		this.opusWapUrl = watchOpusInfo.opusWapUrl;
	}

	/**
	 * The flag uses 0 for free and 1 for charged, so this returns true only for 0, and a fresh
	 * object with the default 1 reports false.
	 */
	public boolean isFree() {
		return this.isFree == 0;
	}

	/**
	 * True only when the flag is exactly 1; the default 0, or any other value, reads as not
	 * favored.
	 */
	public boolean isFavor() {
		return this.isFavor == 1;
	}

	@Override
	public boolean isSuccess() {

		// TextUtils.isEmpty is true for null or length zero, so a reply with a missing or empty
		// url fails even when the base check passes.
		return super.isSuccess() && !TextUtils.isEmpty(this.url);
	}

	@Override
	public String toString() {
		// Every value, numbers and booleans included, is wrapped in quotes, so channelId 5 prints
		// as "5", and a null field prints as null inside the quotes.
		return String
				.format("{\"channelId\":\"%s\",\"opusId\":\"%s\",\"contentId\":\"%s\",\"current\":\"%s\",\"isOnline\":\"%s\",\"url\":\"%s\",\"opusName\":\"%s\",\"contentName\":\"%s\",\"isFree\":\"%s\",\"pluginType\":\"%s\",\"nextContentId\":\"%s\",\"indexId\":\"%s\",\"sumCount\":\"%s\",\"quality\":\"%s\",\"qualitySupport\":\"%s\",\"prevContentId\":\"%s\",\"shareText\":\"%s\",\"opusUrl\":\"%s\",\"opusWapUrl\":\"%s\", \"headTime\":\"%s\", \"tailTime\":\"%s\"} ",
						channelId, opusId, contentId, current, isOnline, url,
						opusName, contentName, isFree, pluginType,
						nextContentId, indexId, sumCount, quality,
						qualitySupport, prevContentId, shareText, opusUrl,
						opusWapUrl, headTime, tailTime);
	}

	
	@Override
	public int hashCode() {
		// Uses the 31-multiplier fold seeded with BaseBean's hash: null strings add 0, and
		// isOnline adds 1231 for true or 1237 for false, the same values Boolean.hashCode uses.
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + channelId;
		result = prime * result + ((contentId == null) ? 0 : contentId.hashCode());
		result = prime * result + ((contentName == null) ? 0 : contentName.hashCode());
		result = prime * result + ((current == null) ? 0 : current.hashCode());
		result = prime * result + indexId;
		result = prime * result + isFree;
		result = prime * result + (isOnline ? 1231 : 1237);
		result = prime * result + ((nextContentId == null) ? 0 : nextContentId.hashCode());
		result = prime * result + ((opusId == null) ? 0 : opusId.hashCode());
		result = prime * result + ((opusName == null) ? 0 : opusName.hashCode());
		result = prime * result + ((opusUrl == null) ? 0 : opusUrl.hashCode());
		result = prime * result + ((opusWapUrl == null) ? 0 : opusWapUrl.hashCode());
		result = prime * result + pluginType;
		result = prime * result + ((prevContentId == null) ? 0 : prevContentId.hashCode());
		result = prime * result + quality;
		result = prime * result + ((qualitySupport == null) ? 0 : qualitySupport.hashCode());
		result = prime * result + ((shareText == null) ? 0 : shareText.hashCode());
		result = prime * result + sumCount;
		result = prime * result + ((url == null) ? 0 : url.hashCode());
		return result;
	}

	
	/**
	 * Compares exactly the fields hashed in hashCode, so as long as BaseBean's own equals and
	 * hashCode agree, equal objects hash alike. The exact getClass test means an instance of a
	 * subclass never equals a WatchOpusInfo.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		WatchOpusInfo other = (WatchOpusInfo) obj;
		if (channelId != other.channelId)
			return false;
		// Each string field is compared null-safely, and two nulls count as equal.
		if (contentId == null) {
			if (other.contentId != null)
				return false;
		} else if (!contentId.equals(other.contentId))
			return false;
		if (contentName == null) {
			if (other.contentName != null)
				return false;
		} else if (!contentName.equals(other.contentName))
			return false;
		if (current == null) {
			if (other.current != null)
				return false;
		} else if (!current.equals(other.current))
			return false;
		if (indexId != other.indexId)
			return false;
		if (isFree != other.isFree)
			return false;
		if (isOnline != other.isOnline)
			return false;
		if (nextContentId == null) {
			if (other.nextContentId != null)
				return false;
		} else if (!nextContentId.equals(other.nextContentId))
			return false;
		if (opusId == null) {
			if (other.opusId != null)
				return false;
		} else if (!opusId.equals(other.opusId))
			return false;
		if (opusName == null) {
			if (other.opusName != null)
				return false;
		} else if (!opusName.equals(other.opusName))
			return false;
		if (opusUrl == null) {
			if (other.opusUrl != null)
				return false;
		} else if (!opusUrl.equals(other.opusUrl))
			return false;
		if (opusWapUrl == null) {
			if (other.opusWapUrl != null)
				return false;
		} else if (!opusWapUrl.equals(other.opusWapUrl))
			return false;
		if (pluginType != other.pluginType)
			return false;
		if (prevContentId == null) {
			if (other.prevContentId != null)
				return false;
		} else if (!prevContentId.equals(other.prevContentId))
			return false;
		if (quality != other.quality)
			return false;
		if (qualitySupport == null) {
			if (other.qualitySupport != null)
				return false;
		} else if (!qualitySupport.equals(other.qualitySupport))
			return false;
		if (shareText == null) {
			if (other.shareText != null)
				return false;
		} else if (!shareText.equals(other.shareText))
			return false;
		if (sumCount != other.sumCount)
			return false;
		if (url == null) {
			if (other.url != null)
				return false;
		} else if (!url.equals(other.url))
			return false;
		return true;
	}
}
