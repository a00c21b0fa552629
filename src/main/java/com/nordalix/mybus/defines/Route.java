package com.nordalix.mybus.defines;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** A line with its registered and running vehicle counts (command 150). */
public class Route extends Payload {
	private String name = "";
	private int regBusCount;
	private int runBusCount;

	public Route() {
	}

	public Route(String name, int regBusCount, int runBusCount) {
		this.name = name;
		this.regBusCount = regBusCount;
		this.runBusCount = runBusCount;
	}

	public String getName() {
		return name;
	}

	public int getRegBusCount() {
		return regBusCount;
	}

	public int getRunBusCount() {
		return runBusCount;
	}

	protected void write(DataOutputStream out) throws IOException {
		out.writeUTF(name);
		out.writeInt(regBusCount);
		out.writeInt(runBusCount);
	}

	protected void read(DataInputStream in) throws IOException {
		name = in.readUTF();
		regBusCount = in.readInt();
		runBusCount = in.readInt();
	}
}
