package com.nordalix.mybus.defines;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/** The reply to command 145: each asked line and direction the server knows, with its stops. */
public class StationResponse extends Payload {
	private Vector<RouteInfo> routes = new Vector<RouteInfo>();

	public Vector<RouteInfo> getRoutes() {
		return routes;
	}

	public static StationResponse fromBytes(byte[] data) {
		return read(new StationResponse(), data);
	}

	protected void write(DataOutputStream out) throws IOException {
		writeList(out, routes);
	}

	protected void read(DataInputStream in) throws IOException {
		readList(in, routes, RouteInfo.class);
	}
}
