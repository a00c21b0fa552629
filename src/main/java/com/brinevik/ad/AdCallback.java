package com.brinevik.ad;

/**
 * 看广告的结果。占位：看广告的功能（AdActivity）还没有接上
 */
public interface AdCallback {
	void onAdFinished(String message, String adSeq);

	void onAdSkip(String message);

	void onAdCancel();

	void onAdFailed(String message);

	abstract class SimpleAdCallback implements AdCallback {
		public AdPlayer getAdPlayer() {
			return null;
		}
	}
}
