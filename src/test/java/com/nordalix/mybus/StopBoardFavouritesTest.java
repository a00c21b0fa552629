package com.nordalix.mybus;

import static com.nordalix.mybus.RouteBusManageActivityTest.waitFor;
import static com.nordalix.mybus.TransferPlanTest.find;
import static com.nordalix.mybus.TransferPlanTest.rows;
import static com.nordalix.mybus.TransferPlanTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.history.ZhanPaiCollectionActivity;
import com.nordalix.mybus.net.UserAccount;
import com.nordalix.mybus.server.BusServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A stop picked through the line search becomes a stop-board favourite, listed with the real time at it. */
@RunWith(RobolectricTestRunner.class)
public class StopBoardFavouritesTest {

	@Test
	public void aStopAddedFromTheLineSearchIsListedWithItsRealTime() throws Exception {
		BusServer server = BusServer.start();
		try {
			ActivityController<ZhanPaiCollectionActivity> board = openBoard();
			RouteParamActivity search = add(board.get(), "12", 0);
			pickStop(search, 2);
			assertTrue(search.isFinishing());
			RTimeActivity stop = started(RTimeActivity.class);
			assertEquals("已加入电子站牌", ShadowToast.getTextOfLatestToast());
			assertEquals("12路 上行 白鹭洲", stop.getTitle());

			board.pause().resume();
			assertEquals("12(火车站 → 厦门大学)/等车站：白鹭洲", row(board.get(), 0));
			waitFor(() -> realTime(board.get(), 0).length() > 0);
			assertTrue(realTime(board.get(), 0), realTime(board.get(), 0).matches("闽DY1201 还有2站，\\d\\.\\d公里"));

			((ListView) board.get().findViewById(R.id.textLV)).performItemClick(null, 0, 0);
			assertEquals("12路 上行 白鹭洲", started(RTimeActivity.class).getTitle());
		} finally {
			server.stop();
		}
	}

	@Test
	public void leftWhileItsLinesLoadTheBoardReadsNoRealTime() throws Exception {
		BusServer server = BusServer.start();
		try {
			ActivityController<ZhanPaiCollectionActivity> board = openBoard();
			ZhanPaiCollectionActivity.add(board.get(), "12(火车站 → 厦门大学)", "12", "上行", "白鹭洲");
			board.pause().resume().pause();
			waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
			UserAccount sent = board.get().baseHp;
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppConfig.refreshInterval * 2));
			assertSame(sent, board.get().baseHp);
		} finally {
			server.stop();
		}
	}

	/** The favourites, opened from the line search's menu. */
	static ActivityController<ZhanPaiCollectionActivity> openBoard() throws Exception {
		Activity page = TransferPlanTest.tab("线路");
		RoboMenu menu = new RoboMenu(page);
		page.onCreateOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++)
			if (menu.getItem(i).getTitle().equals("电子站牌"))
				page.onOptionsItemSelected(menu.getItem(i));
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return Robolectric.buildActivity(ZhanPaiCollectionActivity.class, intent).setup();
	}

	/** The line search for a favourite, with the line and direction at that row picked; it asks for the line's stops. */
	static RouteParamActivity add(ZhanPaiCollectionActivity board, String line, int direction) throws Exception {
		find(board.getWindow().getDecorView(), "添加").performClick();
		RouteParamActivity search = started(RouteParamActivity.class);
		((TextView) search.findViewById(R.id.routeNumber)).setText(line);
		search.findViewById(R.id.button_ok).performClick();
		Intent ask = shadowOf(search).getNextStartedActivityForResult().intent;
		RouteResultActivity lines = Robolectric.buildActivity(RouteResultActivity.class, ask).setup().get();
		rows(lines, 0);
		((ListView) lines.findViewById(R.id.textLV)).performItemClick(null, direction, direction);
		shadowOf(search).receiveResult(ask, Activity.RESULT_OK, shadowOf(lines).getResultIntent());
		return search;
	}

	/** Picks the stop at that row once the stops have come. */
	static void pickStop(Activity screen, int row) throws InterruptedException {
		waitFor(() -> popupList() != null);
		popupList().performItemClick(null, row, row);
	}

	/** The list of the list popup that shows. */
	static ListView popupList() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return popup == null || !popup.isShowing() ? null : (ListView) popup.getContentView().findViewById(R.id.listview);
	}

	static String row(ZhanPaiCollectionActivity board, int i) {
		View row = view(board, i);
		return ((TextView) row.findViewById(R.id.zhanpai_name)).getText() + "/" + ((TextView) row.findViewById(R.id.zhanpai_station)).getText();
	}

	static String realTime(ZhanPaiCollectionActivity board, int i) {
		return ((TextView) view(board, i).findViewById(R.id.zhanpai_rt)).getText().toString();
	}

	private static View view(ZhanPaiCollectionActivity board, int i) {
		ListView list = (ListView) board.findViewById(R.id.textLV);
		return list.getAdapter().getView(i, null, list);
	}
}
