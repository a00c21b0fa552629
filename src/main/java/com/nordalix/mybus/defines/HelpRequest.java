package com.nordalix.mybus.defines;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** A help request (command 1020): type 1 asks for the service contacts. */
public class HelpRequest extends Payload {
	private int type;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public static HelpRequest fromBytes(byte[] data) {
		return read(new HelpRequest(), data);
	}

	protected void write(DataOutputStream out) throws IOException {
		out.writeInt(type);
	}

	protected void read(DataInputStream in) throws IOException {
		type = in.readInt();
	}
}
