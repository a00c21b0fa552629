package com.nordalix.mybus.defines;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/** The lines and directions a command asks about (command 145: their stops). */
public class CmdRequest extends Payload {
	private Vector<CmdItem> items = new Vector<CmdItem>();

	public Vector<CmdItem> getItems() {
		return items;
	}

	public static CmdRequest fromBytes(byte[] data) {
		return read(new CmdRequest(), data);
	}

	protected void write(DataOutputStream out) throws IOException {
		writeList(out, items);
	}

	protected void read(DataInputStream in) throws IOException {
		readList(in, items, CmdItem.class);
	}
}
