package com.nordalix.mybus.defines;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/** The parameters an ad request names (command 155). */
public class ParamVector extends Payload {
	private Vector<ParamEntry> entries = new Vector<ParamEntry>();

	public Vector<ParamEntry> getEntries() {
		return entries;
	}

	public static ParamVector fromBytes(byte[] data) {
		return read(new ParamVector(), data);
	}

	protected void write(DataOutputStream out) throws IOException {
		writeList(out, entries);
	}

	protected void read(DataInputStream in) throws IOException {
		readList(in, entries, ParamEntry.class);
	}
}
