package com.nordalix.mybus.defines;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Real time at one stop of a line and direction (command 50): asked with the line, direction and
 * stop; answered with the line's stops and the vehicles coming to the stop, nearest first.
 */
public class RealtimeQueryStation extends Payload {
	private String routeName = "";
	private String direction = "";
	private String stationName = "";
	private RouteInfo lineInfo = new RouteInfo();
	private Vector<Bus> buses = new Vector<Bus>();

	public RealtimeQueryStation() {
	}

	public RealtimeQueryStation(String routeName, String direction, String stationName) {
		this.routeName = routeName;
		this.direction = direction;
		this.stationName = stationName;
	}

	public String getRouteName() {
		return routeName;
	}

	public String getDirection() {
		return direction;
	}

	public String getStationName() {
		return stationName;
	}

	public RouteInfo getLineInfo() {
		return lineInfo;
	}

	public void setLineInfo(RouteInfo lineInfo) {
		this.lineInfo = lineInfo;
	}

	public Vector<Bus> getBuses() {
		return buses;
	}

	public static RealtimeQueryStation fromBytes(byte[] data) {
		return read(new RealtimeQueryStation(), data);
	}

	protected void write(DataOutputStream out) throws IOException {
		out.writeUTF(routeName);
		out.writeUTF(direction);
		out.writeUTF(stationName);
		lineInfo.write(out);
		writeList(out, buses);
	}

	protected void read(DataInputStream in) throws IOException {
		routeName = in.readUTF();
		direction = in.readUTF();
		stationName = in.readUTF();
		lineInfo.read(in);
		readList(in, buses, Bus.class);
	}

	/** A coming vehicle: its number, and the stops and metres it still has to go. */
	public static class Bus extends Payload {
		private String busNo = "";
		private int stops;
		private int metres;

		public Bus() {
		}

		public Bus(String busNo, int stops, int metres) {
			this.busNo = busNo;
			this.stops = stops;
			this.metres = metres;
		}

		public String getBusNo() {
			return busNo;
		}

		public int getStops() {
			return stops;
		}

		public int getMetres() {
			return metres;
		}

		protected void write(DataOutputStream out) throws IOException {
			out.writeUTF(busNo);
			out.writeInt(stops);
			out.writeInt(metres);
		}

		protected void read(DataInputStream in) throws IOException {
			busNo = in.readUTF();
			stops = in.readInt();
			metres = in.readInt();
		}
	}
}
