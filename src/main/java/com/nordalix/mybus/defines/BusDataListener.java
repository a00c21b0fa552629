package com.nordalix.mybus.defines;

/**
 * Receives the outcome of a command sent through net.UserAccount: the command and its reply's
 * bytes, or the command alone when no reply came.
 */
public interface BusDataListener {

	void dispatch(int code, byte[] data);

	void exception(int code);
}
