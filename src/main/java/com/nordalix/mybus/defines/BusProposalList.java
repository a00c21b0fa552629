package com.nordalix.mybus.defines;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/** The reply to a transfer query (command 140): the plans from one station to the other. */
public class BusProposalList extends Payload {
	private Vector<BusProposal> proposals = new Vector<BusProposal>();

	public Vector<BusProposal> getProposals() {
		return proposals;
	}

	public static BusProposalList fromBytes(byte[] data) {
		return read(new BusProposalList(), data);
	}

	protected void write(DataOutputStream out) throws IOException {
		writeList(out, proposals);
	}

	protected void read(DataInputStream in) throws IOException {
		readList(in, proposals, BusProposal.class);
	}
}
