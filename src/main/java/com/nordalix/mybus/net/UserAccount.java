package com.nordalix.mybus.net;

import com.nordalix.mybus.defines.BusDataListener;
import com.nordalix.mybus.defines.Payload;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends one command to the bus server: a POST to the given URL whose body is the command number
 * (writeInt) followed by the payload's bytes. A 200 reply's body is the reply's bytes.
 */
public class UserAccount implements Runnable {
	private final String url;
	private final int cmd;
	private final Payload param;
	private final BusDataListener listener;
	private volatile boolean cancelled;
	private volatile HttpURLConnection connection;

	public UserAccount(String urlOrKey, int cmd, Payload param, BusDataListener listener) {
		this.url = urlOrKey;
		this.cmd = cmd;
		this.param = param;
		this.listener = listener;
	}

	/** The reply's bytes, or null when the server can't be reached or doesn't answer. */
	public byte[] execute() {
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/octet-stream");
			DataOutputStream out = new DataOutputStream(connection.getOutputStream());
			out.writeInt(cmd);
			if (param != null)
				out.write(param.toBytes());
			out.close();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;)
				reply.write(buffer, 0, n);
			in.close();
			return reply.toByteArray();
		} catch (IOException e) {
			return null;
		} finally {
			if (connection != null)
				connection.disconnect();
		}
	}

	/** Sends the command and hands the reply to the listener, unless cancelled meanwhile. */
	public void run() {
		byte[] reply = execute();
		if (cancelled || listener == null)
			return;
		if (reply == null)
			listener.exception(cmd);
		else
			listener.dispatch(cmd, reply);
	}

	public void cancel() {
		cancelled = true;
		HttpURLConnection c = connection;
		if (c != null)
			c.disconnect();
	}
}
