package com.nordalix.mybus.defines;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** A typed parameter: ad keywords in a ParamVector, or alone an empty request (command 150). */
public class ParamEntry extends Payload {
	private int type;
	private String value = "";

	public int getType() {
		return type;
	}

	public String getValue() {
		return value;
	}

	void write(DataOutputStream out) throws IOException {
		out.writeInt(type);
		out.writeUTF(value);
	}

	void read(DataInputStream in) throws IOException {
		type = in.readInt();
		value = in.readUTF();
	}
}
