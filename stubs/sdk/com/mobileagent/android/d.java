package com.mobileagent.android;

/**
 * Stand-in for the statistics SDK's error callback interface (obfuscated name in the first
 * commit): the SDK reports a detected error with its time and message.
 */
public interface d {
	void onErrorDetected(long time, String message);
}
