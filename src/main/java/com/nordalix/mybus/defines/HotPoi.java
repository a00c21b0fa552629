package com.nordalix.mybus.defines;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** A place: its id, name, position and type. */
public class HotPoi extends Payload {
	private int id;
	private String name = "";
	private String lat = "";
	private double lng;
	private int type;

	public HotPoi() {
	}

	public HotPoi(int id, String name, String lat, double lng, int type) {
		this.id = id;
		this.name = name;
		this.lat = lat;
		this.lng = lng;
		this.type = type;
	}

	public static HotPoi fromBytes(byte[] data) {
		return read(new HotPoi(), data);
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}

	public int getType() {
		return type;
	}

	protected void write(DataOutputStream out) throws IOException {
		out.writeInt(id);
		out.writeUTF(name);
		out.writeUTF(lat);
		out.writeDouble(lng);
		out.writeInt(type);
	}

	protected void read(DataInputStream in) throws IOException {
		id = in.readInt();
		name = in.readUTF();
		lat = in.readUTF();
		lng = in.readDouble();
		type = in.readInt();
	}
}
