package com.nordalix.mybus.defines;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** A place search: the words to look for, and which page of how many places. */
public class PoiSearchParam extends Payload {
	private String keyWord = "";
	private int pageIndex;
	private int pageSize;

	public PoiSearchParam() {
	}

	public PoiSearchParam(String keyWord, int pageIndex, int pageSize) {
		this.keyWord = keyWord;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
	}

	public String getKeyWord() {
		return keyWord;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public int getPageSize() {
		return pageSize;
	}

	public static PoiSearchParam fromBytes(byte[] data) {
		return read(new PoiSearchParam(), data);
	}

	protected void write(DataOutputStream out) throws IOException {
		out.writeUTF(keyWord);
		out.writeInt(pageIndex);
		out.writeInt(pageSize);
	}

	protected void read(DataInputStream in) throws IOException {
		keyWord = in.readUTF();
		pageIndex = in.readInt();
		pageSize = in.readInt();
	}
}
