package com.nordalix.mybus.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.nordalix.mybus.GuangGaoReadServiceTest;
import com.nordalix.mybus.server.BusServer;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * An ad's page shares through the app, and the page hears on which platform through MyBus.shareCallback;
 * a page of another site gets no bridge to the app.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareResultListenerTest {

	@Test
	public void shareFromTheAdsPageCallsThePageBack() throws Exception {
		BusServer server = BusServer.start();
		try {
			GuangGaoReadServiceTest.openTransferTabWithAds().getChildAt(0).performClick();
			WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class,
					shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
			WebView web = (WebView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
			ShadowWebView shadow = shadowOf(web);
			assertEquals(Uri.parse("http://0592.citybus.example:8081/files/share.html"), Uri.parse(shadow.getLastLoadedUrl()));

			Object script = shadow.getJavascriptInterface("mybus");
			Method share = script.getClass().getMethod("share", String.class, String.class);
			share.setAccessible(true);
			share.invoke(script, "WEIXIN", "我在用 MyBus 查实时公交");
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("javascript:MyBus.shareCallback('WEIXIN')", shadow.getLastLoadedUrl());

			page = Robolectric.buildActivity(WebPageActivity.class,
					new Intent(Intent.ACTION_VIEW, Uri.parse("http://ads.elsewhere.example/files/share.html"))).setup().get();
			web = (WebView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
			assertNull(shadowOf(web).getJavascriptInterface("mybus"));
		} finally {
			server.stop();
		}
	}
}
