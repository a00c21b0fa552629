package com.nordalix.mybus.defines;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A typed station name matches its station exactly whatever the letters' case (the other outcomes: TransferPlanTest). */
public class AppConfigTest {

	@Test
	public void stationMatching() {
		assertEquals(2, AppConfig.matchStation("brt第一码头", new String[] { "火车站", "BRT第一码头", "江头" }));
	}
}
