package com.nordalix.mybus.defines;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A typed parameter: ad keywords in a ParamVector, alone an empty request (command 150) or a crash
 * report (CrashReportTask).
 */
public class ParamEntry extends Payload {
	private int type;
	private String value = "";

	public ParamEntry() {
	}

	public ParamEntry(int type, String value) {
		this.type = type;
		this.value = value;
	}

	public int getType() {
		return type;
	}

	public String getValue() {
		return value;
	}

	protected void write(DataOutputStream out) throws IOException {
		out.writeInt(type);
		out.writeUTF(value);
	}

	protected void read(DataInputStream in) throws IOException {
		type = in.readInt();
		value = in.readUTF();
	}
}
