/*
 * Timer job that reloads stored tickets through service.executeTickets. If any exist, it uploads
 * their orderId values as one comma-joined string.
 */
package com.nordalix.mybus.custombus;

import java.util.Map;
import java.util.TimerTask;

class TicketUploadTask extends TimerTask {
	final TimingService service;

	TicketUploadTask(TimingService timingService) {
		service = timingService;
	}

	public void run() {
		service.datas.clear();
		service.datas = service.executeTickets.listTickets(
				null, false, false);
		if ((service.datas == null) || (service.datas.size() == 0)) {
			return;
		}

		service.ticktsBuffer = null;
		service.ticktsBuffer = new StringBuffer();
		for (Map map : service.datas) {
			service.ticktsBuffer.append((String) map
					.get("orderId")).append(",");
		}
		// Removes the trailing comma, so ids A and B go from "A,B," to "A,B". The empty-list
		// return above means at least one comma is present.
		service.ticktsBuffer
				.deleteCharAt(service.ticktsBuffer
						.length() - 1);
		service.upLoadTickets(service.ticktsBuffer
				.toString());
	}
}
