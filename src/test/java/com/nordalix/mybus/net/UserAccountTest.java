package com.nordalix.mybus.net;

import static org.junit.Assert.assertEquals;

import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.defines.BusDataListener;
import com.nordalix.mybus.defines.ParamEntry;
import com.nordalix.mybus.defines.ParamVector;
import com.nordalix.mybus.defines.SettingsStore;
import com.nordalix.mybus.defines.HelpRequest;
import com.nordalix.mybus.server.BusServer;

import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A command's reply, or its failure, reaches the listener, unless the command was cancelled. */
@RunWith(RobolectricTestRunner.class)
public class UserAccountTest {
	private BusServer server;

	@Before
	public void startServer() throws Exception {
		server = BusServer.start();
		SettingsStore.load(RuntimeEnvironment.getApplication());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void listenerHearsTheReplyOrTheFailureOfItsCommandUnlessCancelled() {
		final StringBuilder heard = new StringBuilder();
		BusDataListener listener = new BusDataListener() {
			public void dispatch(int code, byte[] data) {
				heard.append(code).append(" ").append(new String(data, StandardCharsets.UTF_8)).append("|");
			}

			public void exception(int code) {
				heard.append(code).append(" failed|");
			}
		};
		HelpRequest help = new HelpRequest();
		help.setType(1);
		new UserAccount(AppConfig.serverUrl, 1020, help, listener).run();
		new UserAccount(AppConfig.specialServerKey, 999, new ParamVector(), listener).run();
		UserAccount cancelled = new UserAccount(AppConfig.routeQueryUrl, 150, new ParamEntry(), listener);
		cancelled.cancel();
		cancelled.run();
		assertEquals("1020 客户服务电话:0592-5550100|999 failed|", heard.toString());
	}
}
