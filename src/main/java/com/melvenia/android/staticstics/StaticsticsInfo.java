package com.melvenia.android.staticstics;

/**
 * 一次在线播放或下载的计时：开始、回应的时间，是否成功、是否暂停
 */
public class StaticsticsInfo {
	private String channelId;
	private String opusId;
	private String contentId;
	private long startTime;
	private long responseTime;
	private boolean success;
	private boolean pause;

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setOpusId(String opusId) {
		this.opusId = opusId;
	}

	public String getContentId() {
		return contentId;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getResponseTime() {
		return responseTime;
	}

	public void setResponseTime(long responseTime) {
		this.responseTime = responseTime;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public boolean isPause() {
		return pause;
	}

	public void setPause(boolean pause) {
		this.pause = pause;
	}
}
