package com.nordalix.mybus.defines;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * A command's payload or reply as the bus server exchanges it: its fields in order, strings as
 * writeUTF, numbers as writeInt/writeDouble, lists as a count followed by the items.
 */
public abstract class Payload {

	protected abstract void write(DataOutputStream out) throws IOException;

	protected abstract void read(DataInputStream in) throws IOException;

	public byte[] toBytes() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			write(new DataOutputStream(bytes));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return bytes.toByteArray();
	}

	/** Fills payload from data; data that doesn't hold one throws IllegalArgumentException. */
	protected static <T extends Payload> T read(T payload, byte[] data) {
		try {
			payload.read(new DataInputStream(new ByteArrayInputStream(data)));
		} catch (IOException e) {
			throw new IllegalArgumentException(e);
		}
		return payload;
	}

	static void writeList(DataOutputStream out, Vector<? extends Payload> items) throws IOException {
		out.writeInt(items.size());
		for (Payload item : items)
			item.write(out);
	}

	static <T extends Payload> void readList(DataInputStream in, Vector<T> items, Class<T> type) throws IOException {
		for (int n = in.readInt(); n > 0; n--) {
			try {
				T item = type.newInstance();
				item.read(in);
				items.addElement(item);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
