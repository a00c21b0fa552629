package com.nordalix.mybus.defines;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/** Real-time state at one stop of a line and direction (command 50): the coming vehicles. */
public class RealtimeQueryStation extends Payload {
	private String routeName = "";
	private String direction = "";
	private String stationName = "";
	private Vector<Bus> buses = new Vector<Bus>();

	public String getRouteName() {
		return routeName;
	}

	public String getDirection() {
		return direction;
	}

	public String getStationName() {
		return stationName;
	}

	public Vector<Bus> getBuses() {
		return buses;
	}

	public static RealtimeQueryStation fromBytes(byte[] data) {
		return read(new RealtimeQueryStation(), data);
	}

	void write(DataOutputStream out) throws IOException {
		out.writeUTF(routeName);
		out.writeUTF(direction);
		out.writeUTF(stationName);
		writeList(out, buses);
	}

	void read(DataInputStream in) throws IOException {
		routeName = in.readUTF();
		direction = in.readUTF();
		stationName = in.readUTF();
		readList(in, buses, Bus.class);
	}

	/** A coming vehicle: its number, and the stops and metres it still has to go. */
	public static class Bus extends Payload {
		private String busNo = "";
		private int stops;
		private int metres;

		public String getBusNo() {
			return busNo;
		}

		public int getStops() {
			return stops;
		}

		public int getMetres() {
			return metres;
		}

		void write(DataOutputStream out) throws IOException {
			out.writeUTF(busNo);
			out.writeInt(stops);
			out.writeInt(metres);
		}

		void read(DataInputStream in) throws IOException {
			busNo = in.readUTF();
			stops = in.readInt();
			metres = in.readInt();
		}
	}
}
