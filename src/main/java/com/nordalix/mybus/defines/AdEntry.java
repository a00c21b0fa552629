package com.nordalix.mybus.defines;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** An ad of the ad pool, under the keyword it answers: a ParamEntry's type and value. */
public abstract class AdEntry extends Payload {
	private int type;
	private String name = "";

	AdEntry() {
	}

	AdEntry(int type, String name) {
		this.type = type;
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	protected void write(DataOutputStream out) throws IOException {
		out.writeInt(type);
		out.writeUTF(name);
	}

	protected void read(DataInputStream in) throws IOException {
		type = in.readInt();
		name = in.readUTF();
	}
}
