package com.nordalix.mybus.defines;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A scheduled reminder at a stop of a line and direction (saved with command 120, deleted with
 * 121): its time window (HH:mm), its weekdays (0 Monday … 6 Sunday, comma separated) and its
 * status (0 on, 1 off). The server gives a saved one its id.
 */
public class Appointment extends Payload {
	private int id;
	private String routeName = "";
	private String direction = "";
	private String stationName = "";
	private String startTime = "07:00";
	private String endTime = "08:00";
	private String days = "";
	private int status;

	public Appointment() {
	}

	public Appointment(String routeName, String direction, String stationName) {
		this.routeName = routeName;
		this.direction = direction;
		this.stationName = stationName;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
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

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getDays() {
		return days;
	}

	public void setDays(String days) {
		this.days = days;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public static Appointment fromBytes(byte[] data) {
		return read(new Appointment(), data);
	}

	protected void write(DataOutputStream out) throws IOException {
		out.writeInt(id);
		for (String s : new String[] { routeName, direction, stationName, startTime, endTime, days })
			out.writeUTF(s);
		out.writeInt(status);
	}

	protected void read(DataInputStream in) throws IOException {
		id = in.readInt();
		routeName = in.readUTF();
		direction = in.readUTF();
		stationName = in.readUTF();
		startTime = in.readUTF();
		endTime = in.readUTF();
		days = in.readUTF();
		status = in.readInt();
	}
}
