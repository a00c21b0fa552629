package org.simalliance.openmobileapi;

import java.io.IOException;
import java.util.NoSuchElementException;

/** Stand-in for the Open Mobile API's session with the simulated SIM (see SEService). */
public class Session {
	private boolean closed;

	/** Selects the applet by its AID; a SIM without it refuses. */
	public Channel openLogicalChannel(byte[] aid) throws IOException {
		if (closed)
			throw new IllegalStateException("session closed");
		byte[] select = new byte[5 + aid.length];
		System.arraycopy(new byte[] { 0, (byte) 0xA4, 4, 0, (byte) aid.length }, 0, select, 0, 5);
		System.arraycopy(aid, 0, select, 5, aid.length);
		byte[] reply = SEService.sim.transmit(select);
		if (reply[reply.length - 2] != (byte) 0x90)
			throw new NoSuchElementException("applet not found");
		return new Channel(this);
	}

	public boolean isClosed() {
		return closed;
	}

	public void close() {
		closed = true;
	}
}
