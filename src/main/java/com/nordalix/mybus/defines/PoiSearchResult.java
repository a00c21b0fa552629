package com.nordalix.mybus.defines;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/** A list of places, such as one page of a place search. */
public class PoiSearchResult extends Payload {
	private Vector<HotPoi> poiList = new Vector<HotPoi>();

	public Vector<HotPoi> getPoiList() {
		return poiList;
	}

	void write(DataOutputStream out) throws IOException {
		writeList(out, poiList);
	}

	void read(DataInputStream in) throws IOException {
		readList(in, poiList, HotPoi.class);
	}
}
