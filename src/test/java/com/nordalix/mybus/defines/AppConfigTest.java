package com.nordalix.mybus.defines;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A typed station name: an exact match (letter case aside) is taken, a part of names asks the user to pick, else none. */
public class AppConfigTest {

	@Test
	public void stationMatching() {
		String[] stations = { "火车站", "火车站东", "BRT第一码头", "江头" };
		assertEquals(2, AppConfig.matchStation("火车站", stations));
		assertEquals(2, AppConfig.matchStation("brt第一码头", stations));
		assertEquals(1, AppConfig.matchStation("火车", stations));
		assertEquals(0, AppConfig.matchStation("植物园", stations));
	}
}
