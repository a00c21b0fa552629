package com.nordalix.mybus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nordalix.mybus.server.BusServer;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** More → 线路车辆 lists each line with the bus server's vehicle counts, and the filter narrows the list. */
@RunWith(RobolectricTestRunner.class)
public class RouteBusManageActivityTest {

	@Test
	public void listsEachLineWithItsVehicleCountsAndFilters() throws Exception {
		BusServer server = BusServer.start();
		try {
			RouteBusManageActivity page = openFromMore();
			final ListView list = (ListView) page.findViewById(R.id.textLV);
			waitFor(new BooleanSupplier() {
				public boolean getAsBoolean() {
					return list.getCount() > 0;
				}
			});
			assertEquals("1 4 3|2 3 2|12 2 2|112 3 1|K12 2 0|", rows(list));

			((EditText) page.findViewById(R.id.edittext_input_route)).setText("12");
			assertEquals("12 2 2|112 3 1|K12 2 0|", rows(list));
			list.performItemClick(null, 1, 1);
			assertEquals("112路：登记车辆3辆，运营车辆1辆", ShadowToast.getTextOfLatestToast());
		} finally {
			server.stop();
		}
	}

	@Test
	public void unansweredQueryClosesTheWaitAndSaysSo() throws Exception {
		RouteBusManageActivity page = openFromMore();
		waitFor(new BooleanSupplier() {
			public boolean getAsBoolean() {
				return ShadowToast.getTextOfLatestToast() != null;
			}
		});
		assertEquals("读取不到线路详细信息", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0, ((ListView) page.findViewById(R.id.textLV)).getCount());
	}

	@Test
	public void routesThatCameWhileAwayShowOnReturn() throws Exception {
		BusServer server = BusServer.start();
		try {
			ChooseCityTest.openMore().findViewById(R.id.swhz).performClick();
			ActivityController<RouteBusManageActivity> away = Robolectric.buildActivity(RouteBusManageActivity.class,
					shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).create().start().resume().pause().stop();
			final RouteBusManageActivity page = away.get();
			waitFor(new BooleanSupplier() {
				public boolean getAsBoolean() {
					return page.data != null;
				}
			});
			away.restart().start().resume();
			final ListView list = (ListView) page.findViewById(R.id.textLV);
			waitFor(new BooleanSupplier() {
				public boolean getAsBoolean() {
					return list.getCount() > 0;
				}
			});
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		} finally {
			server.stop();
		}
	}

	private static RouteBusManageActivity openFromMore() throws Exception {
		ChooseCityTest.openMore().findViewById(R.id.swhz).performClick();
		return Robolectric.buildActivity(RouteBusManageActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
	}

	/** Runs the main looper until done, while the reply comes on other threads; fails if it never is. */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean() && System.currentTimeMillis() < end;) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	private static String rows(ListView list) {
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			for (int id : new int[] { R.id.TextView1, R.id.TextView2, R.id.TextView3 })
				rows.append(((TextView) row.findViewById(id)).getText()).append(id == R.id.TextView3 ? "|" : " ");
		}
		return rows.toString();
	}
}
