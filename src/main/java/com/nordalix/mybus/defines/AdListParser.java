package com.nordalix.mybus.defines;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/** The ads that command 155 answers. */
public class AdListParser extends Payload {
	private Vector<AdItem> ads = new Vector<AdItem>();

	public Vector<AdItem> getAds() {
		return ads;
	}

	public static AdListParser parse(byte[] data) {
		return read(new AdListParser(), data);
	}

	protected void write(DataOutputStream out) throws IOException {
		writeList(out, ads);
	}

	protected void read(DataInputStream in) throws IOException {
		readList(in, ads, AdItem.class);
	}
}
