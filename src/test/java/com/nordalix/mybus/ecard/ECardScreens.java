package com.nordalix.mybus.ecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.nordalix.mybus.MyBusStart;
import com.nordalix.mybus.R;
import com.nordalix.mybus.TransferPlanTest;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the e-card tests do on the screens: the app from its start on the card's tab, taps, dialogs, waits. */
class ECardScreens {
	/** The tab host's label of the bus card's tab in 厦门市. */
	static final String CARD_TAB = "厦门公交卡";

	/** The app from its start (the tab host), its bus card's tab shown. */
	static ActivityGroup openCardTab() throws Exception {
		ActivityGroup app = (ActivityGroup) MyBusStart.launch();
		click(app, CARD_TAB);
		return app;
	}

	/** The page that a tab host or the e-card host shows. */
	static Activity current(Activity group) {
		return ((ActivityGroup) group).getLocalActivityManager().getCurrentActivity();
	}

	/** Clicks the text labelled so (a tab) in the activity's window. */
	static void click(Activity a, String label) {
		TransferPlanTest.find(a.getWindow().getDecorView(), label).performClick();
		idle();
	}

	/** Answers the charge confirmation with 是, once it shows message. */
	static void confirm(final String message) throws InterruptedException {
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.chargetip) != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(message, ((TextView) dialog.findViewById(R.id.chargetip)).getText().toString());
		((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** The next activity the app started, once it has. */
	static Intent next() throws InterruptedException {
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The texts of a list row, space-separated. */
	static String row(ListView list, int position) {
		return texts(list.getAdapter().getView(position, null, list)).trim();
	}

	private static String texts(View v) {
		String s = v instanceof TextView ? " " + ((TextView) v).getText() : "";
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			s += texts(((ViewGroup) v).getChildAt(i));
		return s;
	}

	static void waitForToast(final String text) throws InterruptedException {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	/** Runs the main looper's tasks one by one, delayed ones too, until done, while replies come on other threads. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean() && System.currentTimeMillis() < end;)
			if (shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero())
				Thread.sleep(20);
			else
				shadowOf(Looper.getMainLooper()).runOneTask();
		assertTrue(done.getAsBoolean());
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
