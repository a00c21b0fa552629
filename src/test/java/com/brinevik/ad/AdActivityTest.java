package com.brinevik.ad;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.VideoView;

import com.android.zkyc.config.CartoonConfig;
import com.brinevik.android.ChannelScrollTabActivity;
import com.brinevik.android.OpusDetailActivity;
import com.brinevik.android.OpusDetailActivityTest;
import com.brinevik.android.OrderActivity;
import com.brinevik.android.R;
import com.brinevik.android.sdk.ComicSdkStart;
import com.brinevik.plugin.ComicPlayerActivity;
import com.brinevik.plugin.ComicPlayerActivityTest;
import com.melvenia.server.AdServer;
import com.melvenia.server.ComicPortal;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ComicSdkStart.HostApplication.class, qualifiers = "w480dp-h800dp")
public class AdActivityTest {
	ComicPlayerActivity player;

	@Before
	public void freshHost() {
		OpusDetailActivityTest.freshHostState();
	}

	/** 宿主以 phone 打开频道页，点横幅上的动画《云端快递》，读收费的第3话：阅读器放试看页，再放广告 */
	AdActivity watchForPaidEpisode(String phone) throws Exception {
		Bundle host = new Bundle();
		host.putString("login_phone", phone);
		ChannelScrollTabActivity channel = ComicSdkStart.open(host);
		ViewPager banner = (ViewPager) channel.findViewById(R.id.channel_banner);
		ComicSdkStart.await(() -> banner.getAdapter() != null);
		banner.setCurrentItem(1, false);
		ComicSdkStart.layout(channel);
		for (int i = 0; i < banner.getChildCount(); i++) {
			if (banner.getChildAt(i).getLeft() == banner.getScrollX()) {
				banner.getChildAt(i).performClick();
			}
		}
		OpusDetailActivity detail = OpusDetailActivityTest.show(shadowOf(channel).getNextStartedActivity());
		assertEquals("4", detail.getIntent().getStringExtra("channelId"));
		((ListView) detail.findViewById(R.id.gridview)).performItemClick(null, 2, 0);
		ComicSdkStart.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
		player = ComicPlayerActivityTest.open(shadowOf(detail).getNextStartedActivity());
		ComicSdkStart.await(() -> shadowOf(player).peekNextStartedActivity() != null);
		return Robolectric.buildActivity(AdActivity.class, shadowOf(player).getNextStartedActivity()).setup().get();
	}

	static void awaitReport(String phone, String report) {
		ComicSdkStart.await(() -> AdServer.REPORTS.contains(phone + " " + report));
	}

	@Test
	public void anAdWatchedToItsEndUnlocksTheEpisode() throws Exception {
		String phone = "13800000031";
		AdActivity ad = watchForPaidEpisode(phone);
		VideoView video = (VideoView) ad.findViewById(R.id.ad_video);
		awaitReport(phone, "notifyToPlay ad01");
		String path = shadowOf(video).getVideoPath();
		try (InputStream in = new URL(path).openStream()) {
			assertEquals(new File("stubs/server/data/ads/ad.mp4").length(), in.readAllBytes().length);
		}

		shadowOf(video).getOnCompletionListener().onCompletion(null);
		awaitReport(phone, "notifyPlayFinish ad01 01");
		awaitReport(phone, "notifyToPlay ad02");
		assertTrue(CartoonConfig.limitPages);
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		awaitReport(phone, "notifyPlayFinish ad02 01");
		ComicSdkStart.await(() -> !CartoonConfig.limitPages);
		assertTrue(ad.isFinishing());
		assertTrue(ComicPortal.ORDERED.contains("u" + phone + ":200103"));
	}

	@Test
	public void aSkippedAdFallsBackToThePurchaseDialogWithTheAdOffered() throws Exception {
		String phone = "13800000032";
		AdActivity ad = watchForPaidEpisode(phone);
		awaitReport(phone, "notifyToPlay ad01");
		ad.findViewById(R.id.ad_skip).performClick();
		ComicSdkStart.await(() -> shadowOf(player).peekNextStartedActivity() != null);
		OrderActivity order = Robolectric.buildActivity(OrderActivity.class, shadowOf(player).getNextStartedActivity())
				.setup().get();
		ComicSdkStart.layout(order);
		assertTrue(ComicSdkStart.texts(order.getWindow().getDecorView()).containsAll(asList("看完广告，本集免费呦", "第3话")));
		assertEquals(View.GONE, order.findViewById(R.id.layout_radio).getVisibility());
		assertFalse(ad.isFinishing());
		assertFalse(AdServer.REPORTS.contains(phone + " notifyPlayFinish ad01 01") || ComicPortal.ORDERED.contains("u" + phone + ":200103"));
	}
}
