package com.nordalix.mybus.history;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/** The saved entries of one history, newest first, stored as one byte blob. */
public class HistoryRecordList {
	private Vector<HistoryItem> items = new Vector<HistoryItem>();

	public Vector<HistoryItem> getItems() {
		return items;
	}

	/** A new, empty entry of the kind this list holds. */
	HistoryItem newItem() {
		return new HistoryItem();
	}

	public byte[] toBytes() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeInt(items.size());
			for (HistoryItem item : items)
				item.write(out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return bytes.toByteArray();
	}

	static <T extends HistoryRecordList> T fromBytes(T list, byte[] data) {
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
			for (int n = in.readInt(); n > 0; n--) {
				HistoryItem item = list.newItem();
				item.read(in);
				list.getItems().addElement(item);
			}
		} catch (IOException e) {
			throw new IllegalArgumentException(e);
		}
		return list;
	}

	public static HistoryRecordList fromBytes(byte[] data) {
		return fromBytes(new HistoryRecordList(), data);
	}
}
