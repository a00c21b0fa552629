package com.nordalix.mybus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The launcher opens the tab host, and each tab shows its page inside it. */
@RunWith(RobolectricTestRunner.class)
public class StartOnTabHostTest {

	@Test
	public void launcherOpensTabHostAndEveryTabShowsItsPage() throws Exception {
		MainTabHostActivity host = (MainTabHostActivity) MyBusStart.launch();
		assertTrue(host.tabBar.getChildCount() > 0);
		for (int i = 0; i < host.tabBar.getChildCount(); i++) {
			host.tabBar.getChildAt(i).performClick();
			Activity page = host.getLocalActivityManager().getCurrentActivity();
			assertEquals(host.tabBar.getChildAt(i).getTag(), page.getClass());
			assertEquals(1, page.getIntent().getIntExtra("IsInActivityGroup", 0));
			assertTrue(page.getWindow().getDecorView().isShown());
		}
	}
}
