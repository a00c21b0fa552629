package com.melvenia.android.staticstics;

import static org.junit.Assert.assertEquals;

import com.brinevik.android.OpusDetailActivityTest;
import com.brinevik.android.sdk.ComicSdkStart;
import com.melvenia.server.StatisticsServer;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ComicSdkStart.HostApplication.class)
public class BaseStaticsticsTest {
	static List<Map<String, Object>> events(String name, int from) {
		List<Map<String, Object>> events = StatisticsServer.events();
		events = events.subList(Math.min(from, events.size()), events.size());
		events.removeIf(e -> !name.equals(e.get("event")));
		return events;
	}

	@SuppressWarnings("unchecked")
	static Map<String, String> data(Map<String, Object> event) {
		return (Map<String, String>) event.get("data");
	}

	@Test
	public void aWalkFromTheChannelToADetailReportsItsEvents() throws Exception {
		OpusDetailActivityTest.freshHostState();
		int from = StatisticsServer.events().size();
		OpusDetailActivityTest.openDetail(null, 0);
		ComicSdkStart.await(() -> !events("channelClick", from).isEmpty() && !events("contentClick", from).isEmpty());
		assertEquals("12", data(events("channelClick", from).get(0)).get("pchanelid"));
		Map<String, String> content = data(events("contentClick", from).get(0));
		assertEquals("1001", content.get("contentid"));
		assertEquals("comic", content.get("contenttype"));
		assertEquals("2#DETAILPAGE#1001", content.get("columnid"));
	}
}
