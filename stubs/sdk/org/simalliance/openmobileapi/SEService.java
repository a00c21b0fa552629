package org.simalliance.openmobileapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import devices.EPurse;

/**
 * Stand-in for the SIMalliance Open Mobile API's service (a device library that no registry
 * serves): its one reader is a simulated SIM that holds a bus card's e-purse. As on a device, the
 * service connects after the constructor returns and then calls back on the main thread.
 */
public class SEService {
	public interface CallBack {
		void serviceConnected(SEService service);
	}

	/** The bus card on the simulated SIM. */
	public static EPurse sim = new EPurse("05920001", 12345, 1, 3000).purchase(100, "20240301081500")
			.purchase(200, "20240302173000");

	private boolean connected;

	public SEService(Context context, final CallBack listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				connected = true;
				listener.serviceConnected(SEService.this);
			}
		});
	}

	public boolean isConnected() {
		return connected;
	}

	public Reader[] getReaders() {
		if (!connected)
			throw new IllegalStateException("service not connected");
		return new Reader[] { new Reader(this) };
	}

	public void shutdown() {
		connected = false;
	}
}
