package com.nordalix.mybus.utils;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/** Shows the web page of the intent's data, such as an ad's; its script reaches the app as window.mybus. */
public class WebPageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new MyBusJavascriptInterface(this, webView), "mybus");
		setContentView(webView);
		webView.loadUrl(getIntent().getDataString());
	}
}
