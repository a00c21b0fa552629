package com.nordalix.mybus.history;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.nordalix.mybus.defines.SettingsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each history keeps its newest 20 entries, newest first; a repeated entry moves to the front. */
@RunWith(RobolectricTestRunner.class)
public class HistoryStoreTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void city() {
		SettingsStore.load(context);
	}

	@Test
	public void newestTwentyNewestFirstAndARepeatMovesToTheFront() {
		for (int i = 1; i <= 21; i++)
			add("站" + i, "", HistoryStore.TYPE_STATION);
		add("  ", "", HistoryStore.TYPE_STATION);
		assertEquals(20, HistoryStore.loadHistory(context, HistoryStore.TYPE_STATION).getItems().size());
		assertEquals("站21 站20 站19", names(HistoryStore.TYPE_STATION, 3));
		assertEquals("站2", HistoryStore.getHistoryItem(context, HistoryStore.TYPE_STATION, 19).getName());

		add("站5", "", HistoryStore.TYPE_STATION);
		assertEquals(20, HistoryStore.loadHistory(context, HistoryStore.TYPE_STATION).getItems().size());
		assertEquals("站5 站21 站20", names(HistoryStore.TYPE_STATION, 3));
	}

	@Test
	public void entriesDifferByNameAndDetailIgnoringCaseAndEachTypeIsApart() {
		add("A", "B", HistoryStore.TYPE_HC);
		add("A", "C", HistoryStore.TYPE_HC);
		add("a", "b", HistoryStore.TYPE_HC);
		add("A", "B", HistoryStore.TYPE_ROUTE);
		assertEquals("a→b A→C", names(HistoryStore.TYPE_HC, 9));
		HistoryStore.clearHistory(context, HistoryStore.TYPE_HC);
		assertEquals("", names(HistoryStore.TYPE_HC, 9));
		assertEquals("A→B", names(HistoryStore.TYPE_ROUTE, 9));
	}

	private void add(String name, String detail, int type) {
		HistoryItem item = new HistoryItem();
		item.setStartStation(name);
		item.setEndStation(detail);
		HistoryStore.addHistoryItem(context, item, type);
	}

	private String names(int type, int count) {
		StringBuilder names = new StringBuilder();
		for (HistoryItem item : HistoryStore.loadHistory(context, type).getItems())
			if (count-- > 0)
				names.append(names.length() > 0 ? " " : "").append(item.getName()).append(item.getDetail().equals("") ? "" : "→" + item.getDetail());
		return names.toString();
	}
}
