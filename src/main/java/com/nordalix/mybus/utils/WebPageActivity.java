package com.nordalix.mybus.utils;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.nordalix.mybus.defines.AppConfig;

/**
 * Shows the web page of the intent's data, such as an ad's; a page of the city's server reaches the
 * app from its script as window.mybus.
 */
public class WebPageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		Uri page = getIntent().getData(), server = Uri.parse(AppConfig.serverUrl);
		// An ad may link to any site: only the server's own pages get the app's bridge.
		if (page != null && server.getScheme().equals(page.getScheme()) && server.getAuthority().equals(page.getAuthority()))
			webView.addJavascriptInterface(new MyBusJavascriptInterface(this, webView), "mybus");
		setContentView(webView);
		webView.loadUrl(getIntent().getDataString());
	}
}
