package com.nordalix.mybus.defines;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/** The reply to command 150: every line of the city with its vehicle counts. */
public class RouteList extends Payload {
	private Vector<Route> routes = new Vector<Route>();

	public Vector<Route> getRoutes() {
		return routes;
	}

	public static RouteList parse(byte[] data) {
		return read(new RouteList(), data);
	}

	protected void write(DataOutputStream out) throws IOException {
		writeList(out, routes);
	}

	protected void read(DataInputStream in) throws IOException {
		readList(in, routes, Route.class);
	}
}
