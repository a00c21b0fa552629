package com.brinevik.android.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brinevik.android.OpusDetailActivity;
import com.brinevik.android.OpusDetailActivityTest;
import com.brinevik.android.R;
import com.brinevik.android.sdk.ComicSdkStart;
import com.melvenia.common.dataprovider.UserInfoDP;
import com.melvenia.server.ComicPortal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = ComicSdkStart.HostApplication.class)
public class ShareHelpTest {
	@Before
	public void freshHost() {
		OpusDetailActivityTest.freshHostState();
	}

	static Intent share(OpusDetailActivity detail) {
		detail.findViewById(R.id.detail_share_parent).performClick();
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void aShareFromTheDetailPageOpensTheChooserAndEarnsPoints() throws Exception {
		OpusDetailActivity detail = OpusDetailActivityTest.openDetail("13800000031", 0);
		detail.findViewById(R.id.detail_fav_parent).performClick();
		ComicSdkStart.await(() -> UserInfoDP.getUserInfo().isUserLogin());
		Intent share = share(detail);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("《星河少年》少年在星河间寻找失落的灯塔。 http://portal.example/app/hdm", share.getStringExtra(Intent.EXTRA_TEXT));
		ComicSdkStart.await(() -> ComicPortal.points("u13800000031") == 5);
		ComicSdkStart.await(() -> ShadowToast.showedToast("分享成功，获得5积分"));
	}

	@Test
	public void aShareWhileLoggedOutStillOpensTheChooserButEarnsNothing() throws Exception {
		OpusDetailActivity detail = OpusDetailActivityTest.openDetail("13800000032", 1);
		share(detail);
		long later = System.currentTimeMillis() + 1000;
		ComicSdkStart.await(() -> System.currentTimeMillis() > later);
		assertEquals(0, ComicPortal.points("u13800000032"));
		assertEquals(null, ShadowToast.getLatestToast());
		assertFalse(UserInfoDP.getUserInfo().isUserLogin());
	}
}
