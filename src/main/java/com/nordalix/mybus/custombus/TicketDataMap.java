/*
 * A String-to-Object HashMap that also holds a TimingService reference.
 */
package com.nordalix.mybus.custombus;

import java.util.HashMap;

class TicketDataMap extends HashMap<String, Object> {

	final TimingService service;

	TicketDataMap(TimingService timingService) {
		service = timingService;
	}
}
