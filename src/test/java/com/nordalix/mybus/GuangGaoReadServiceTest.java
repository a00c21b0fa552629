package com.nordalix.mybus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityGroup;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nordalix.mybus.defines.AdItem;
import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.defines.ParamEntry;
import com.nordalix.mybus.defines.ParamVector;
import com.nordalix.mybus.server.BusServer;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The ad service reads a page's ads from the bus server, and the page shows them; its rules. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GuangGaoReadServiceTest {

	@Test
	public void transferTabShowsItsAds() throws Exception {
		BusServer server = BusServer.start();
		try {
			View ad = openTransferTabWithAds().getChildAt(0);
			assertTrue(ad instanceof ImageView);
			assertEquals(240, ((BitmapDrawable) ((ImageView) ad).getDrawable()).getBitmap().getWidth());
		} finally {
			server.stop();
		}
	}

	/**
	 * From the app's start, the first tab (HcParamActivity), with the ad service that it starts run as
	 * the system runs it: the page's bottom bar, once it shows an ad.
	 */
	public static LinearLayout openTransferTabWithAds() throws Exception {
		GuangGaoReadService.adPool.clear();
		GuangGaoReadService.cachedParams.getEntries().clear();
		ActivityGroup host = (ActivityGroup) MyBusStart.launch();
		Robolectric.buildService(GuangGaoReadService.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
		HcParamActivity page = (HcParamActivity) host.getLocalActivityManager().getCurrentActivity();
		ViewGroup root = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		final LinearLayout bar = (LinearLayout) root.getChildAt(root.getChildCount() - 1);
		RouteBusManageActivityTest.waitFor(new BooleanSupplier() {
			public boolean getAsBoolean() {
				return bar.getChildCount() > 0;
			}
		});
		return bar;
	}

	/** Ads without images still reach the pool, and the service tells the pages and stops. */
	@Test
	public void adsWithoutImagesArePooledAndAnnounced() throws Exception {
		BusServer server = BusServer.start();
		try {
			MyBusStart.launch();
			ParamVector params = new ParamVector();
			params.getEntries().addElement(new ParamEntry(1, "StationParamActivity"));
			final GuangGaoReadService service = Robolectric.buildService(GuangGaoReadService.class,
					new Intent().putExtra("GeneralParamVector", params.toBytes())).create().startCommand(0, 1).get();
			RouteBusManageActivityTest.waitFor(new BooleanSupplier() {
				public boolean getAsBoolean() {
					return shadowOf(service).isStoppedBySelf();
				}
			});
			assertEquals(1, GuangGaoReadService.matchAds(params).size());
			AdItem ad = (AdItem) GuangGaoReadService.matchAds(params).get(0);
			assertEquals("查站点 分享有礼", ad.getText());
			assertNull(ad.getBitmap());
			List<Intent> told = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
			Intent last = told.get(told.size() - 1);
			assertEquals(AppConfig.paramsAction, last.getAction());
			assertEquals("StationParamActivity",
					ParamVector.fromBytes(last.getByteArrayExtra("GeneralParamVector")).getEntries().get(0).getValue());
		} finally {
			server.stop();
		}
	}
}
