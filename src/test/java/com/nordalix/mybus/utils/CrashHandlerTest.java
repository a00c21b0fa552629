package com.nordalix.mybus.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nordalix.mybus.MyBusStart;
import com.nordalix.mybus.server.BusServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * From the app's start, a crash in a screen's thread is reported to the bus server, once, though
 * the tab host started twice. The JVM starts without a handler, as a process does: those that earlier
 * tests' sandboxes installed are dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

	@Test
	public void crashIsReportedToTheBusServer() throws Exception {
		BusServer server = BusServer.start();
		try {
			Thread.setDefaultUncaughtExceptionHandler(null);
			MyBusStart.launch();
			MyBusStart.launch();
			Thread screenThread = new Thread(new Runnable() {
				public void run() {
					throw new IllegalStateException("screen broke");
				}
			});
			screenThread.start();
			screenThread.join(5000);
			for (long end = System.currentTimeMillis() + 30000; server.crashReports.isEmpty() && System.currentTimeMillis() < end;)
				Thread.sleep(20);
			assertEquals(1, server.crashReports.size());
			String report = server.crashReports.get(0);
			assertTrue(report, report.contains("厦门市") && report.contains("java.lang.IllegalStateException: screen broke")
					&& report.contains("CrashHandlerTest"));
		} finally {
			server.stop();
		}
	}
}
