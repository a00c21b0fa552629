package com.nordalix.mybus.custombus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBExecuteTicketsTest {

	private static String[] ticket(String orderId, String date) {
		return new String[] { orderId, "C7", "Start", "End", date, "13800000000", "0591", "3" };
	}

	@Test
	public void storedTicketIsFoundByOrderClassAndDate() {
		DBExecuteTickets db = new DBExecuteTickets(RuntimeEnvironment.getApplication());
		assertTrue(db.addTicket(ticket("O1", "2026-12-17")));

		Map<String, String> found = db.mapTicket(new String[] { "O1", "C7", "2026-12-17" }, false);
		assertEquals("End", found.get("endStation"));
		assertEquals("3", found.get("startNum"));
		assertTrue(db.mapTicket(new String[] { "O1", "C7", "2026-12-18" }, false).isEmpty());
		assertTrue(db.mapTicket(new String[] { "O2", "C7", "2026-12-17" }, false).isEmpty());
	}

	@Test
	public void ticketsAreListedByUploadState() {
		DBExecuteTickets db = new DBExecuteTickets(RuntimeEnvironment.getApplication());
		db.addTicket(ticket("O1", "2026-12-17"));
		db.addTicket(ticket("O2", "2026-12-17"));

		List<Map<String, String>> pending = db.listTickets(null, false, false);
		assertEquals(2, pending.size());
		assertEquals("0", pending.get(0).get("isUpload"));
		assertTrue(db.listTickets(null, true, false).isEmpty());

		assertTrue(db.setUpload());
		assertTrue(db.listTickets(null, false, false).isEmpty());
		assertEquals(2, db.listTickets(null, true, false).size());
		assertEquals("O2", db.mapTicket(new String[] { "O2", "2026-12-17" }, true).get("orderId"));
		assertEquals(2, db.listTickets(null, false, true).size());
	}
}
