/*
 * Drives the recharge web page. Links load inside the same WebView, and at each page start and
 * each page finish a javascript: URL passes document.body.innerHTML to the page's window.handler
 * object. When a page finishes, the client also closes the waiting dialog and, if the current URL
 * carries TermSsn=, copies a fixed-length value after it into the activity's static termSsn.
 */
package com.nordalix.mybus.ecard;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class BigWebRechargeWebViewClient extends WebViewClient {
	final JxECardBigWebRechargeActivity activity;

	BigWebRechargeWebViewClient(final JxECardBigWebRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		return false;
	}

	@Override
	public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
		view.loadUrl("javascript:window.handler.show(document.body.innerHTML);");
		// Reset at every page start, so the flag covers only the page that is now loading.
		activity.resultHandled = false;
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(final WebView view, final String url) {
		activity.closeWaitingDialog();
		view.loadUrl("javascript:window.handler.containsResult(document.body.innerHTML);");
		try {
			String cur_url = activity.webView.getUrl();
			Log.i("MyBus", "url" + cur_url);
			if (cur_url.contains("TermSsn=")) {
				int i = cur_url.indexOf("TermSsn=");
				// the TermSsn value is 20 characters long on ipos.10086.cn, 12 elsewhere
				if (cur_url.contains("ipos.10086.cn")) {
					// "TermSsn=" is 8 characters long. With the match at index 40, the value spans
					// indexes 48 to 67 here and 48 to 59 below. A URL too short for that length,
					// or a null URL, throws, the catch ignores it, and termSsn keeps its old
					// value.
					JxECardBigWebRechargeActivity.termSsn = cur_url.substring(i + "TermSsn=".length(), i + "TermSsn=".length()+ 20);
				} else {
					JxECardBigWebRechargeActivity.termSsn = cur_url.substring(i + "TermSsn=".length(), i + "TermSsn=".length()+ 12);
				}
			}
		} catch (final Exception e) {
			;
		}
		super.onPageFinished(view, url);
	}
}
