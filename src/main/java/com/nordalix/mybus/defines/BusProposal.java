package com.nordalix.mybus.defines;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * A transfer plan: the legs in order, each a line with the stops ridden from boarding to
 * alighting, the metres ridden and the metres walked between two legs.
 */
public class BusProposal extends Payload {
	private Vector<RouteInfo> legs = new Vector<RouteInfo>();
	private int metres;
	private int walkMetres;

	public Vector<RouteInfo> getLegs() {
		return legs;
	}

	public int getMetres() {
		return metres;
	}

	public void setMetres(int metres) {
		this.metres = metres;
	}

	public int getWalkMetres() {
		return walkMetres;
	}

	public void setWalkMetres(int walkMetres) {
		this.walkMetres = walkMetres;
	}

	/** The time of the plan's last trip: the earliest last bus of its legs. */
	public String getLastBus() {
		String last = "";
		for (RouteInfo leg : legs)
			if (last.equals("") || leg.getEndTime().compareTo(last) < 0)
				last = leg.getEndTime();
		return last;
	}

	protected void write(DataOutputStream out) throws IOException {
		writeList(out, legs);
		out.writeInt(metres);
		out.writeInt(walkMetres);
	}

	protected void read(DataInputStream in) throws IOException {
		readList(in, legs, RouteInfo.class);
		metres = in.readInt();
		walkMetres = in.readInt();
	}
}
