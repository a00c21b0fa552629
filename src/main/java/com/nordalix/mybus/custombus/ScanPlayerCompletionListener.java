package com.nordalix.mybus.custombus;

import android.media.MediaPlayer;

/** 提示音放完后回到开头，下次扫码再从头播放。 */
class ScanPlayerCompletionListener implements MediaPlayer.OnCompletionListener {
	final ScannigMainActivity activity;

	ScanPlayerCompletionListener(ScannigMainActivity activity) {
		this.activity = activity;
	}

	public void onCompletion(MediaPlayer mediaPlayer) {
		mediaPlayer.seekTo(0);
	}
}
