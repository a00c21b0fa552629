package com.brinevik.android.help;

import android.content.Context;
import android.content.Intent;

import com.brinevik.plugin.ComicPlayerActivity;

/**
 * 打开播放器
 */
public class StartPlayerHelp {
	public static void startPlayer(Context context, int channelId, String opusId, String contentId, int quality,
			int pluginType) {
		Intent intent = new Intent(context, ComicPlayerActivity.class);
		intent.putExtra("channelId", channelId);
		intent.putExtra("opusId", opusId);
		intent.putExtra("contentId", contentId);
		intent.putExtra("quality", quality);
		intent.putExtra("pluginType", pluginType);
		context.startActivity(intent);
	}
}
