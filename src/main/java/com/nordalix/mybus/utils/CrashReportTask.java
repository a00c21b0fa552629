package com.nordalix.mybus.utils;

import android.os.Build;

import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.defines.ParamEntry;
import com.nordalix.mybus.net.UserAccount;

import java.io.PrintWriter;
import java.io.StringWriter;

/** Sends a crash's report to the bus server (command 160): the device, the city and the stack trace. */
class CrashReportTask extends Thread {
	static final int CMD_CRASH_REPORT = 160;

	final Throwable ex;

	CrashReportTask(CrashHandler handler, Throwable ex) {
		this.ex = ex;
	}

	@Override
	public void run() {
		StringWriter report = new StringWriter();
		report.write(Build.MODEL + " Android " + Build.VERSION.RELEASE + " " + AppConfig.cityName + "\n");
		ex.printStackTrace(new PrintWriter(report));
		new UserAccount(AppConfig.serverUrl, CMD_CRASH_REPORT, new ParamEntry(0, report.toString()), null).execute();
	}
}
