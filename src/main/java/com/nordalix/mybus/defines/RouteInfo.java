package com.nordalix.mybus.defines;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/** A line in one direction: its end station, first and last times, and its stops in order. */
public class RouteInfo extends Payload {
	private String routeName = "";
	private String direction = "";
	private String endStation = "";
	private String beginTime = "";
	private String endTime = "";
	private Vector<String> stations = new Vector<String>();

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

	public String getEndStation() {
		return endStation;
	}

	public void setEndStation(String endStation) {
		this.endStation = endStation;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public Vector<String> getStations() {
		return stations;
	}

	protected void write(DataOutputStream out) throws IOException {
		out.writeUTF(routeName);
		out.writeUTF(direction);
		out.writeUTF(endStation);
		out.writeUTF(beginTime);
		out.writeUTF(endTime);
		out.writeInt(stations.size());
		for (String station : stations)
			out.writeUTF(station);
	}

	protected void read(DataInputStream in) throws IOException {
		routeName = in.readUTF();
		direction = in.readUTF();
		endStation = in.readUTF();
		beginTime = in.readUTF();
		endTime = in.readUTF();
		for (int n = in.readInt(); n > 0; n--)
			stations.addElement(in.readUTF());
	}
}
