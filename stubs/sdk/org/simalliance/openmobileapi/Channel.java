package org.simalliance.openmobileapi;

import java.io.IOException;

/** Stand-in for the Open Mobile API's logical channel to the simulated SIM's e-purse (see SEService). */
public class Channel {
	private final Session session;
	private boolean closed;

	Channel(Session session) {
		this.session = session;
	}

	public byte[] transmit(byte[] command) throws IOException {
		if (closed || session.isClosed())
			throw new IllegalStateException("channel closed");
		return SEService.sim.transmit(command);
	}

	public void close() {
		closed = true;
	}
}
