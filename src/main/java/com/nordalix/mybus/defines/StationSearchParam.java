package com.nordalix.mybus.defines;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** A transfer query: from one station to another. */
public class StationSearchParam extends Payload {
	private String startStation = "";
	private String endStation = "";

	public String getStartStation() {
		return startStation;
	}

	public String getEndStation() {
		return endStation;
	}

	public void setStartStation(String startStation) {
		this.startStation = startStation;
	}

	public void setEndStation(String endStation) {
		this.endStation = endStation;
	}

	public static StationSearchParam fromBytes(byte[] data) {
		return read(new StationSearchParam(), data);
	}

	protected void write(DataOutputStream out) throws IOException {
		out.writeUTF(startStation);
		out.writeUTF(endStation);
	}

	protected void read(DataInputStream in) throws IOException {
		startStation = in.readUTF();
		endStation = in.readUTF();
	}
}
