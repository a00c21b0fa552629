/*
 * Installs one shared uncaught-exception handler for all threads. It starts a crash report on a
 * separate thread, then passes the exception on to whatever default handler was installed before
 * init.
 */
package com.nordalix.mybus.utils;

import android.app.Activity;
import android.content.Context;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	public static final String TAG = CrashHandler.class.getSimpleName();

	private static CrashHandler instance = new CrashHandler();

	private Context context;

	private Thread.UncaughtExceptionHandler defaultHandler;

	private Activity currentActivity = null;

	private CrashHandler() {

	}

	public static CrashHandler getInstance() {
		return instance;
	}

	/** A second call keeps the first fallback, so that this handler never becomes its own. */
	public void init(Context context) {
		this.context = context;

		if (Thread.getDefaultUncaughtExceptionHandler() != this)
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

		Thread.setDefaultUncaughtExceptionHandler(this);

	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {

		// handleException always returns false, so the previous handler runs after a one-second
		// pause that lets the report thread get started.
		if (!handleException(ex) && defaultHandler != null) {

			try {
				Thread.sleep(1000);
			} catch (Exception e) {

			}
			defaultHandler.uncaughtException(thread, ex);
		}
	}

	private boolean handleException(Throwable ex) {
		if (ex != null) {
			CrashReportTask task = new CrashReportTask(this, ex);

			task.start();
		}

		return false;
	}

}
