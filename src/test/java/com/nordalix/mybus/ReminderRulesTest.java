package com.nordalix.mybus;

import static com.nordalix.mybus.RealTimeTest.click;
import static com.nordalix.mybus.RealTimeTest.message;
import static com.nordalix.mybus.RouteBusManageActivityTest.waitFor;
import static com.nordalix.mybus.StopBoardFavouritesTest.add;
import static com.nordalix.mybus.StopBoardFavouritesTest.pickStop;
import static com.nordalix.mybus.StopBoardFavouritesTest.popupList;
import static com.nordalix.mybus.StopBoardFavouritesTest.row;
import static com.nordalix.mybus.TransferPlanTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.defines.RealtimeQueryStation;
import com.nordalix.mybus.history.ZhanPaiCollectionActivity;
import com.nordalix.mybus.server.BusServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules the reminders and favourites rest on: the reminder distance, one favourite a stop, the time window and weekdays. */
@RunWith(RobolectricTestRunner.class)
public class ReminderRulesTest {

	@After
	public void reset() {
		RTimeActivity.remindLine = "";
	}

	@Test
	public void aReminderFiresForItsOwnStopOnlyOnceTheNearestIsWithinTheDistance() {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		RTimeActivity.remindLine = "1|上行|轮渡";
		RTimeActivity.checkRemind(screen, reply("中山公园", 100));
		RTimeActivity.checkRemind(screen, reply("轮渡", 501, 100));
		RTimeActivity.checkRemind(screen, reply("轮渡"));
		assertNull(ShadowDialog.getLatestDialog());
		RTimeActivity.checkRemind(screen, reply("轮渡", 500));
		assertEquals("闽DY0距1路上行 轮渡还有500米", message());
		assertEquals("", RTimeActivity.remindLine);

		DistantAlertSettingActivity setting = Robolectric.buildActivity(DistantAlertSettingActivity.class).setup().get();
		((EditText) setting.findViewById(R.id.rtime_distant_km)).setText("0.5公里");
		setting.findViewById(R.id.rtime_distant_ok).performClick();
		assertEquals("提醒距离设置不正确", ShadowToast.getTextOfLatestToast());
		assertEquals(0.5, AppConfig.alertDistance, 0);
	}

	/** The real time at a stop of 1路上行 with vehicles that far off, in that order. */
	private static RealtimeQueryStation reply(String stop, int... metres) {
		RealtimeQueryStation reply = new RealtimeQueryStation("1", "上行", stop);
		for (int m : metres)
			reply.getBuses().addElement(new RealtimeQueryStation.Bus("闽DY" + reply.getBuses().size(), 1, m));
		return reply;
	}

	@Test
	public void aStopIsAFavouriteOnceAndAnotherReminderWaitsForTheFirstToBeCancelled() throws Exception {
		BusServer server = BusServer.start();
		try {
			ActivityController<ZhanPaiCollectionActivity> board = StopBoardFavouritesTest.openBoard();
			pickStop(add(board.get(), "12", 0), 2);
			RTimeActivity stop = started(RTimeActivity.class);
			RouteParamActivity again = add(board.get(), "12", 0);
			pickStop(again, 2);
			assertEquals("相同收藏已存在，请选择其它等车站", message());
			assertFalse(again.isFinishing());
			click(DialogInterface.BUTTON_POSITIVE);
			pickStop(again, 1);
			started(RTimeActivity.class);
			board.pause().resume();
			assertEquals("12(火车站 → 厦门大学)/等车站：湖滨南路|12(火车站 → 厦门大学)/等车站：白鹭洲", rows(board.get()));

			ListView list = (ListView) board.get().findViewById(R.id.textLV);
			waitFor(() -> StopBoardFavouritesTest.realTime(board.get(), 0).length() > 0);
			list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
			popupList().performItemClick(null, 2, 2);
			popupList().performItemClick(null, 2, 2);
			assertEquals("相同收藏已存在，请选择其它等车站", ShadowToast.getTextOfLatestToast());
			list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
			popupList().performItemClick(null, 2, 2);
			popupList().performItemClick(null, 3, 3);
			assertEquals("12(火车站 → 厦门大学)/等车站：厦门大学|12(火车站 → 厦门大学)/等车站：白鹭洲", rows(board.get()));

			waitFor(() -> RealTimeTest.buses(stop).length() > 0);
			ListView stops = (ListView) stop.findViewById(R.id.textLV);
			stops.getAdapter().getView(0, null, stops).findViewById(R.id.rtime_down).performClick();
			assertEquals("12路下行 火车站：车辆距离0.5公里以内时提醒", message());
			click(DialogInterface.BUTTON_POSITIVE);
			stops.getAdapter().getView(1, null, stops).findViewById(R.id.rtime_up).performClick();
			assertEquals("已设置12路下行 火车站的到站提醒，是否取消？", message());
			click(DialogInterface.BUTTON_POSITIVE);
			assertEquals("", RTimeActivity.remindLine);
		} finally {
			server.stop();
		}
	}

	private static String rows(ZhanPaiCollectionActivity board) {
		ListView list = (ListView) board.findViewById(R.id.textLV);
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++)
			rows.append(i > 0 ? "|" : "").append(row(board, i));
		return rows.toString();
	}

	@Test
	public void aTimeWindowEndsAfterItStartsAndTheWeekdaysAreThoseChosen() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppointmentDetailActivity.class).putExtra("RouteName", "2")
				.putExtra("Direction", "下行").putExtra("StationName", "莲坂");
		AppointmentDetailActivity detail = Robolectric.buildActivity(AppointmentDetailActivity.class, intent).setup().get();
		TextView window = (TextView) detail.findViewById(R.id.appointment_time);
		AppointmentTest.setWindow(detail, 9, 30, 9, 15);
		assertEquals("结束时间不能早于开始时间", ShadowToast.getTextOfLatestToast());
		AppointmentTest.setWindow(detail, 9, 30, 9, 30);
		assertEquals("开始时间不能等于结束时间", ShadowToast.getTextOfLatestToast());
		assertEquals("07:00-08:00", window.getText().toString());
		AppointmentTest.setWindow(detail, 9, 30, 10, 0);
		assertEquals("09:30-10:00", window.getText().toString());

		TextView days = (TextView) detail.findViewById(R.id.appointment_days);
		chooseDays(days, 6, 5);
		assertEquals("周六 周日", days.getText().toString());
		days.performClick();
		ListView offered = popupList();
		StringBuilder chosen = new StringBuilder();
		for (int i = 0; i < offered.getCount(); i++)
			chosen.append(offered.getAdapter().getView(i, null, offered).findViewById(R.id.icon_list_btn_right).getVisibility() == View.VISIBLE ? i : "");
		assertEquals("56", chosen.toString());
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
		chooseDays(days, 5, 6);
		assertEquals("请选择日程", days.getText().toString());
	}

	/** Clicks those weekdays in the schedule popup and confirms. */
	private static void chooseDays(TextView days, int... clicked) {
		days.performClick();
		for (int day : clicked)
			popupList().performItemClick(null, day, day);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.positiveButton).performClick();
	}
}
