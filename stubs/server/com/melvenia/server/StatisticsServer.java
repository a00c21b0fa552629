package com.melvenia.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.codehaus.jackson.map.ObjectMapper;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the statistics server that the comic SDK's statistics SDK sends to (a fixed IP in
 * BaseStaticstics, pointed at this machine by the system property statistics.server). It runs in
 * the test JVM and records each event of every batch posted to it (a JSON array of {event, time,
 * data}); the reply counts the events it took.
 */
public class StatisticsServer {
	private static final ObjectMapper JSON = new ObjectMapper();
	private static final List<Map<String, Object>> events = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
	private static HttpServer server;

	public static synchronized void start() throws IOException {
		if (ComicPortal.serving(StatisticsServer.class.getName(), server)) {
			return;
		}
		String[] address = System.getProperty("statistics.server", "203.0.113.44:80").split(":");
		server = HttpServer.create(new InetSocketAddress(address[0], Integer.parseInt(address[1])), 0);
		server.setExecutor(Executors.newSingleThreadExecutor(r -> {
			Thread t = new Thread(r, "statistics-server");
			t.setDaemon(true);
			return t;
		}));
		server.createContext("/", StatisticsServer::handle);
		server.start();
		System.getProperties().put(StatisticsServer.class.getName(), server);
	}

	/** The events recorded so far, in the order they came. */
	public static List<Map<String, Object>> events() {
		synchronized (events) {
			return new ArrayList<Map<String, Object>>(events);
		}
	}

	@SuppressWarnings("unchecked")
	private static void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		byte[] reply;
		try {
			List<Map<String, Object>> batch = JSON.readValue(exchange.getRequestBody(), List.class);
			events.addAll(batch);
			reply = ("{\"received\":" + batch.size() + "}").getBytes("UTF-8");
		} catch (IOException e) {
			status = 400;
			reply = new byte[0];
		}
		exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
		exchange.getResponseBody().write(reply);
		exchange.close();
	}
}
