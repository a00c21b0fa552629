package com.nordalix.mybus.history;

import com.nordalix.mybus.defines.Payload;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One saved search: a name and a detail (which together tell two entries apart), info, extra and
 * the time it was saved. A transfer keeps its start station as the name and its end station as
 * the detail; a line keeps its name, its end station as the detail and its direction as the info;
 * a station or place keeps its text as the name.
 */
public class HistoryItem extends Payload {
	private String name = "";
	private String detail = "";
	private String info = "";
	private String extra = "";
	private String time = "";

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getInfo() {
		return info;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getStartStation() {
		return name;
	}

	public void setStartStation(String station) {
		name = station;
	}

	public String getEndStation() {
		return detail;
	}

	public void setEndStation(String station) {
		detail = station == null ? "" : station;
	}

	public String getRouteName() {
		return name;
	}

	public void setRouteName(String routeName) {
		name = routeName;
	}

	public String getDirection() {
		return info;
	}

	public void setDirection(String direction) {
		info = direction == null ? "" : direction;
	}

	public String getText() {
		return name;
	}

	protected void write(DataOutputStream out) throws IOException {
		for (String s : new String[] { name, detail, info, extra, time })
			out.writeUTF(s);
	}

	protected void read(DataInputStream in) throws IOException {
		name = in.readUTF();
		detail = in.readUTF();
		info = in.readUTF();
		extra = in.readUTF();
		time = in.readUTF();
	}

	public static HistoryItem fromBytes(byte[] data) {
		return read(new HistoryItem(), data);
	}
}
