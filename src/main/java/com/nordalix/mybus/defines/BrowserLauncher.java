package com.nordalix.mybus.defines;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 用浏览器打开网页。
 */
public class BrowserLauncher {
	public static void openUrl(Context context, String url) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
