package com.nordalix.mybus.defines;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** A line query: a line's name, and for its stops a direction, or query type "1" and a station. */
public class BusLineQueryParam extends Payload {
	private String routeName = "";
	private String direction = "";
	private String queryType = "";
	private String stationName = "";

	public String getRouteName() {
		return routeName;
	}

	public void setRouteName(String routeName) {
		this.routeName = routeName;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public String getQueryType() {
		return queryType;
	}

	public String getStationName() {
		return stationName;
	}

	public void setQueryType(String queryType) {
		this.queryType = queryType;
	}

	public void setStationName(String stationName) {
		this.stationName = stationName;
	}

	public static BusLineQueryParam fromBytes(byte[] data) {
		return read(new BusLineQueryParam(), data);
	}

	protected void write(DataOutputStream out) throws IOException {
		out.writeUTF(routeName);
		out.writeUTF(direction);
		out.writeUTF(queryType);
		out.writeUTF(stationName);
	}

	protected void read(DataInputStream in) throws IOException {
		routeName = in.readUTF();
		direction = in.readUTF();
		queryType = in.readUTF();
		stationName = in.readUTF();
	}
}
