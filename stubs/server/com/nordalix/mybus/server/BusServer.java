package com.nordalix.mybus.server;

import com.nordalix.mybus.defines.CmdItem;
import com.nordalix.mybus.defines.CmdRequest;
import com.nordalix.mybus.defines.Route;
import com.nordalix.mybus.defines.RouteInfo;
import com.nordalix.mybus.defines.RouteList;
import com.nordalix.mybus.defines.StationResponse;
import com.nordalix.mybus.defines.request;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for MyBus's bus server, which can't be had. It answers the commands that
 * net.UserAccount posts (the command as writeInt, then the payload's bytes) with the reply
 * payload's bytes, or 404 for a command or request it can't answer. Each reply is computed from
 * the request and the city's data in stubs/server/data/bus/0592.txt. It listens on
 * 127.0.0.1:8081, where AppConfig's URLs point for 厦门市 (stubs/hosts names the host).
 * The user service's requests go to UserService, GETs to the e-card server's stand-in, EcardServer.
 * A command is a method from the payload's bytes to the reply's, put under its number in the
 * constructor.
 */
public class BusServer {
	public static final int PORT = 8081;

	interface Command {
		/** The reply's bytes, or null when the request can't be answered. */
		byte[] answer(byte[] payload) throws IOException;
	}

	private final Map<Integer, Command> commands = new HashMap<Integer, Command>();
	private final Map<String, List<String[]>> data = new HashMap<String, List<String[]>>();
	private final HttpServer http;
	private final EcardServer ecard = new EcardServer();
	/** The user service under the same address, with its users and the codes it sent. */
	public final UserService users;

	public static BusServer start() throws IOException {
		return new BusServer();
	}

	private BusServer() throws IOException {
		for (String line : Files.readAllLines(Paths.get("stubs/server/data/bus/0592.txt"), StandardCharsets.UTF_8))
			if (!line.startsWith("#"))
				records(line.split("\t")[0]).add(line.split("\t"));
		users = new UserService(records("user"));
		commands.put(145, this::stations);
		commands.put(150, this::vehicleCounts);
		commands.put(1020, this::help);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public void stop() {
		http.stop(0);
		users.stop();
	}

	/** The data's records of one kind (city, user, station, line, bus, place), fields split at tabs. */
	List<String[]> records(String kind) {
		if (!data.containsKey(kind))
			data.put(kind, new ArrayList<String[]>());
		return data.get(kind);
	}

	private void handle(HttpExchange exchange) throws IOException {
		if (users.handle(exchange) || exchange.getRequestMethod().equals("GET") && ecard.handle(exchange))
			return;
		byte[] reply = null;
		try {
			DataInputStream in = new DataInputStream(exchange.getRequestBody());
			Command command = commands.get(in.readInt());
			if (command != null)
				reply = command.answer(readAll(in));
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		if (reply == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.sendResponseHeaders(200, reply.length);
			exchange.getResponseBody().write(reply);
		}
		exchange.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;)
			bytes.write(buffer, 0, n);
		return bytes.toByteArray();
	}

	/** 145: the stops, times and end of each asked line and direction; none known gives no answer. */
	private byte[] stations(byte[] payload) {
		StationResponse reply = new StationResponse();
		for (CmdItem item : CmdRequest.fromBytes(payload).getItems())
			for (String[] line : records("line"))
				if (line[1].equals(item.getRouteName()) && line[2].equals(item.getDirection())) {
					RouteInfo route = new RouteInfo();
					route.setRouteName(line[1]);
					route.setDirection(line[2]);
					route.setBeginTime(line[3]);
					route.setEndTime(line[4]);
					route.getStations().addAll(Arrays.asList(line[5].split(",")));
					route.setEndStation(route.getStations().lastElement());
					reply.getRoutes().addElement(route);
				}
		return reply.getRoutes().isEmpty() ? null : reply.toBytes();
	}

	/** 150: each line with its registered vehicles and those of them running (they have a direction). */
	private byte[] vehicleCounts(byte[] payload) {
		Set<String> names = new LinkedHashSet<String>();
		for (String[] line : records("line"))
			names.add(line[1]);
		RouteList reply = new RouteList();
		for (String name : names) {
			int registered = 0, running = 0;
			for (String[] bus : records("bus"))
				if (bus[1].equals(name)) {
					registered++;
					if (bus.length > 3)
						running++;
				}
			reply.getRoutes().addElement(new Route(name, registered, running));
		}
		return reply.toBytes();
	}

	/** 1020: type 1 asks for the service contacts, answered as text. */
	private byte[] help(byte[] payload) {
		if (request.fromBytes(payload).getType() != 1)
			return null;
		return ("客户服务电话:" + records("city").get(0)[2]).getBytes(StandardCharsets.UTF_8);
	}
}
