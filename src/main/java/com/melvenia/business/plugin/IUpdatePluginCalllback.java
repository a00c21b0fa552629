package com.melvenia.business.plugin;

/**
 * 播放前的鉴权或购买被取消或出错
 */
public interface IUpdatePluginCalllback {
	void cancel();

	void errCallback();
}
