package org.simalliance.openmobileapi;

import java.io.IOException;

/** Stand-in for the Open Mobile API's reader: the simulated SIM's slot (see SEService). */
public class Reader {
	private final SEService service;

	Reader(SEService service) {
		this.service = service;
	}

	public Session openSession() throws IOException {
		if (!service.isConnected())
			throw new IOException("service not connected");
		return new Session();
	}
}
