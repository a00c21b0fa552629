package com.brinevik.android.help;

import android.content.Context;
import android.content.Intent;

/**
 * 打开播放器
 */
public class StartPlayerHelp {
	// 播放器页面，编译进来之前以类名打开
	public static final String PLAYER_ACTIVITY = "com.brinevik.plugin.ComicPlayerActivity";

	public static void startPlayer(Context context, int channelId, String opusId, String contentId, int quality,
			int pluginType) {
		Intent intent = new Intent().setClassName(context, PLAYER_ACTIVITY);
		intent.putExtra("channelId", channelId);
		intent.putExtra("opusId", opusId);
		intent.putExtra("contentId", contentId);
		intent.putExtra("quality", quality);
		intent.putExtra("pluginType", pluginType);
		context.startActivity(intent);
	}
}
