package com.nordalix.mybus.defines;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/** A list of places, such as one page of a place search, and how many the whole search found. */
public class PoiSearchResult extends Payload {
	private Vector<HotPoi> poiList = new Vector<HotPoi>();
	private int total;

	public Vector<HotPoi> getPoiList() {
		return poiList;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public static PoiSearchResult fromBytes(byte[] data) {
		return read(new PoiSearchResult(), data);
	}

	protected void write(DataOutputStream out) throws IOException {
		writeList(out, poiList);
		out.writeInt(total);
	}

	protected void read(DataInputStream in) throws IOException {
		readList(in, poiList, HotPoi.class);
		total = in.readInt();
	}
}
