package com.nordalix.mybus.defines;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.SystemClock;

/**
 * 在后台播放一段 raw 声音；放完即取消自己（isCancelled 为 true），下一段声音才可开始。
 */
public class MediaPlayerTask extends AsyncTask<Void, Void, Void> {
	private final Context context;
	private final int rawId;

	public MediaPlayerTask(Context context, int rawId) {
		this.context = context;
		this.rawId = rawId;
	}

	@Override
	protected Void doInBackground(Void... params) {
		MediaPlayer player = MediaPlayer.create(context, rawId);
		if (player != null) {
			player.start();
			while (player.isPlaying())
				SystemClock.sleep(50);
			player.release();
		}
		cancel(false);
		return null;
	}
}
