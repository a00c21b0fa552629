package com.nordalix.mybus.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.defines.BusDataListener;
import com.nordalix.mybus.defines.CmdItem;
import com.nordalix.mybus.defines.CmdRequest;
import com.nordalix.mybus.defines.ParamEntry;
import com.nordalix.mybus.defines.ParamVector;
import com.nordalix.mybus.defines.RouteInfo;
import com.nordalix.mybus.defines.SettingsStore;
import com.nordalix.mybus.defines.StationResponse;
import com.nordalix.mybus.defines.request;
import com.nordalix.mybus.server.BusServer;

import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The commands' payloads go to the bus server at the city's addresses and their replies come back. */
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
	public void stopsOfTheAskedLinesComeBackAndUnknownLinesAreNotAnswered() {
		CmdRequest ask = new CmdRequest();
		ask.getItems().addElement(item("2", "下行"));
		ask.getItems().addElement(item("99", "上行"));
		ask.getItems().addElement(item("K12", "上行"));
		StationResponse reply = StationResponse.fromBytes(new UserAccount(AppConfig.serverUrl, 145, ask, null).execute());
		assertEquals(2, reply.getRoutes().size());
		RouteInfo line = reply.getRoutes().elementAt(0);
		assertEquals("2 下行 06:30-21:30 [江头, 莲坂, 湖滨南路, 中山公园, 轮渡] 轮渡", line.getRouteName() + " " + line.getDirection() + " "
				+ line.getBeginTime() + "-" + line.getEndTime() + " " + line.getStations() + " " + line.getEndStation());
		assertEquals("K12 五缘湾", reply.getRoutes().elementAt(1).getRouteName() + " " + reply.getRoutes().elementAt(1).getStations().firstElement());

		ask.getItems().removeAllElements();
		ask.getItems().addElement(item("99", "上行"));
		assertNull(new UserAccount(AppConfig.serverUrl, 145, ask, null).execute());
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
		request help = new request();
		help.setType(1);
		new UserAccount(AppConfig.serverUrl, 1020, help, listener).run();
		help.setType(2);
		new UserAccount(AppConfig.serverUrl, 1020, help, listener).run();
		new UserAccount(AppConfig.specialServerKey, 999, new ParamVector(), listener).run();
		UserAccount cancelled = new UserAccount(AppConfig.routeQueryUrl, 150, new ParamEntry(), listener);
		cancelled.cancel();
		cancelled.run();
		assertEquals("1020 客户服务电话:0592-5550100|1020 failed|999 failed|", heard.toString());
	}

	private static CmdItem item(String line, String direction) {
		CmdItem item = new CmdItem();
		item.setRouteName(line);
		item.setDirection(direction);
		return item;
	}
}
