package com.nordalix.mybus.server;

import com.nordalix.mybus.defines.AdItem;
import com.nordalix.mybus.defines.AdListParser;
import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.defines.Appointment;
import com.nordalix.mybus.defines.BusLineQueryParam;
import com.nordalix.mybus.defines.BusProposal;
import com.nordalix.mybus.defines.BusProposalList;
import com.nordalix.mybus.defines.CmdItem;
import com.nordalix.mybus.defines.CmdRequest;
import com.nordalix.mybus.defines.HotPoi;
import com.nordalix.mybus.defines.ParamEntry;
import com.nordalix.mybus.defines.ParamVector;
import com.nordalix.mybus.defines.PoiSearchParam;
import com.nordalix.mybus.defines.PoiSearchResult;
import com.nordalix.mybus.defines.RealtimeQueryStation;
import com.nordalix.mybus.defines.Route;
import com.nordalix.mybus.defines.RouteInfo;
import com.nordalix.mybus.defines.RouteList;
import com.nordalix.mybus.defines.StationResponse;
import com.nordalix.mybus.defines.StationSearchParam;
import com.nordalix.mybus.defines.HelpRequest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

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
	/** The farthest a passenger walks between two stops to change lines, and the farthest a stop is "near". */
	static final int WALK_METRES = 600, NEAR_METRES = 1000;
	/** How fast a running vehicle goes along its line, in metres a second. */
	static final double SPEED = 7;

	interface Command {
		/** The reply's bytes, or null when the request can't be answered. */
		byte[] answer(byte[] payload) throws IOException;
	}

	private final Map<Integer, Command> commands = new HashMap<Integer, Command>();
	private final Map<String, List<String[]>> data = new HashMap<String, List<String[]>>();
	/** The new lines asked for (command 148), from>to, and how many times. */
	private final Map<String, Integer> lineAsks = new HashMap<String, Integer>();
	private final HttpServer http;
	/** The e-card server's stand-in, answering GETs under the same address. */
	public final EcardServer ecard = new EcardServer();
	/** The user service under the same address, with its users and the codes it sent. */
	public final UserService users;
	/** The crash reports received (command 160), in order. */
	public final List<String> crashReports = Collections.synchronizedList(new ArrayList<String>());
	/** The users' advice received (command 161): the phone number, a line break, the text. */
	public final List<String> advice = Collections.synchronizedList(new ArrayList<String>());
	/** The saved appointments by id. */
	public final TreeMap<Integer, Appointment> appointments = new TreeMap<Integer, Appointment>();
	private final long started = System.currentTimeMillis();
	private long skipped;
	/** The custom bus server, started and stopped with this one. */
	public final CustomBusServer custombus = new CustomBusServer();

	public static BusServer start() throws IOException {
		return new BusServer();
	}

	private BusServer() throws IOException {
		for (String line : Files.readAllLines(Paths.get("stubs/server/data/bus/0592.txt"), StandardCharsets.UTF_8))
			if (!line.startsWith("#"))
				records(line.split("\t")[0]).add(line.split("\t"));
		users = new UserService(records("user"));
		commands.put(50, this::realtime);
		commands.put(120, this::saveAppointment);
		commands.put(121, this::deleteAppointment);
		commands.put(140, this::plans);
		commands.put(141, this::lines);
		commands.put(142, this::stationList);
		commands.put(143, this::places);
		commands.put(144, this::hotPlaces);
		commands.put(145, this::stations);
		commands.put(146, this::nearest);
		commands.put(147, this::nearby);
		commands.put(148, this::askLine);
		commands.put(150, this::vehicleCounts);
		commands.put(1020, this::help);
		commands.put(155, this::ads);
		commands.put(160, payload -> keep(crashReports, payload));
		commands.put(161, payload -> keep(advice, payload));
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		http.createContext("/", this::handle);
		http.createContext("/files/", this::file);
		http.start();
	}

	/** Moves the clock by which the vehicles run on by seconds. */
	public void advance(long seconds) {
		skipped += seconds * 1000;
	}

	public void stop() {
		http.stop(0);
		users.stop();
		custombus.stop();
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
		} catch (RuntimeException | IOException e) {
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
				if (line[1].equals(item.getRouteName()) && line[2].equals(item.getDirection()))
					reply.getRoutes().addElement(leg(line, 0, stops(line).size() - 1));
		return reply.getRoutes().isEmpty() ? null : reply.toBytes();
	}

	private static List<String> stops(String[] line) {
		return Arrays.asList(line[5].split(","));
	}

	/** A line record's direction ridden from its stop from to its stop to, with the line's end and times. */
	private static RouteInfo leg(String[] line, int from, int to) {
		RouteInfo route = new RouteInfo();
		route.setRouteName(line[1]);
		route.setDirection(line[2]);
		route.setBeginTime(line[3]);
		route.setEndTime(line[4]);
		route.getStations().addAll(stops(line).subList(from, to + 1));
		route.setEndStation(stops(line).get(stops(line).size() - 1));
		return route;
	}

	/** A station or place record as a place; stations have type 0. */
	private static HotPoi poi(String[] r) {
		if (r[0].equals("place"))
			return new HotPoi(Integer.parseInt(r[1]), r[2], r[4], Double.parseDouble(r[5]), Integer.parseInt(r[3]));
		return new HotPoi(0, r[1], r[2], Double.parseDouble(r[3]), 0);
	}

	/** The stations and then the places, without a second one of the same name. */
	private List<HotPoi> allPlaces() {
		Map<String, HotPoi> all = new LinkedHashMap<String, HotPoi>();
		for (String kind : new String[] { "station", "place" })
			for (String[] r : records(kind))
				if (!all.containsKey(poi(r).getName()))
					all.put(poi(r).getName(), poi(r));
		return new ArrayList<HotPoi>(all.values());
	}

	private static int metres(HotPoi a, HotPoi b) {
		return (int) AppConfig.calculateDistance(Double.parseDouble(a.getLat()), a.getLng(), Double.parseDouble(b.getLat()), b.getLng());
	}

	private HotPoi place(String name) {
		for (HotPoi p : allPlaces())
			if (p.getName().equals(name))
				return p;
		return null;
	}

	/** The station of that name, or else the stations near the place of that name. */
	private List<String> stationsAt(String name) {
		List<String> near = new ArrayList<String>();
		for (String[] r : records("station"))
			if (r[1].equals(name) || place(name) != null && metres(poi(r), place(name)) <= NEAR_METRES)
				near.add(r[1]);
		return near.contains(name) ? Arrays.asList(name) : near;
	}

	/**
	 * 140: the plans from one station, or a station near a place, to the other: the lines that go
	 * there, or where none does one change at a stop or between two stops within walking distance;
	 * for each pair of lines the shortest, shortest ride first. No plan passes its start or end again.
	 */
	private byte[] plans(byte[] payload) {
		StationSearchParam ask = StationSearchParam.fromBytes(payload);
		Map<String, BusProposal> best = new HashMap<String, BusProposal>();
		for (String start : stationsAt(ask.getStartStation()))
			for (String end : stationsAt(ask.getEndStation()))
				plans(best, start, end);
		BusProposalList reply = new BusProposalList();
		reply.getProposals().addAll(best.values());
		Collections.sort(reply.getProposals(), new Comparator<BusProposal>() {
			public int compare(BusProposal p, BusProposal q) {
				return p.getMetres() - q.getMetres();
			}
		});
		return reply.toBytes();
	}

	private void plans(Map<String, BusProposal> best, String start, String stop) {
		boolean direct = false;
		for (String[] a : records("line")) {
			int from = stops(a).indexOf(start), end = stops(a).indexOf(stop);
			if (from >= 0 && end > from) {
				keep(best, 0, leg(a, from, end));
				direct = true;
			}
		}
		for (String[] a : records("line")) {
			int from = stops(a).indexOf(start);
			for (int x = from + 1; from >= 0 && !direct && x < stops(a).size(); x++) {
				for (String[] b : records("line")) {
					int to = stops(b).indexOf(stop);
					for (int y = 0; !b[1].equals(a[1]) && y < to; y++) {
						int walk = metres(place(stops(a).get(x)), place(stops(b).get(y)));
						if (walk <= WALK_METRES)
							keep(best, walk, leg(a, from, x), leg(b, y, to));
					}
				}
			}
		}
	}

	/** Keeps the plan of these legs unless it passes its start or end again. */
	private void keep(Map<String, BusProposal> best, int walk, RouteInfo... legs) {
		BusProposal plan = new BusProposal();
		String key = "";
		List<String> stops = new ArrayList<String>();
		for (RouteInfo leg : legs)
			stops.addAll(leg.getStations());
		if (stops.lastIndexOf(stops.get(0)) > 0 || stops.indexOf(stops.get(stops.size() - 1)) < stops.size() - 1)
			return;
		for (RouteInfo leg : legs) {
			plan.getLegs().addElement(leg);
			key += leg.getRouteName() + leg.getDirection() + ">";
			for (int i = 1; i < leg.getStations().size(); i++)
				plan.setMetres(plan.getMetres() + metres(place(leg.getStations().get(i - 1)), place(leg.getStations().get(i))));
		}
		plan.setWalkMetres(walk);
		// a metre walked counts as two ridden
		if (!best.containsKey(key) || best.get(key).getMetres() + 2 * best.get(key).getWalkMetres() > plan.getMetres() + 2 * walk)
			best.put(key, plan);
	}

	/**
	 * 50: the line's stops and the vehicles running in the asked direction that have yet to reach
	 * the asked stop. Each runs on from where the data puts it at SPEED, and starts the line again
	 * at its end.
	 */
	private byte[] realtime(byte[] payload) {
		RealtimeQueryStation ask = RealtimeQueryStation.fromBytes(payload);
		RealtimeQueryStation reply = new RealtimeQueryStation(ask.getRouteName(), ask.getDirection(), ask.getStationName());
		for (String[] line : records("line")) {
			int stop = stops(line).indexOf(ask.getStationName());
			if (!line[1].equals(ask.getRouteName()) || !line[2].equals(ask.getDirection()) || stop < 0)
				continue;
			reply.setLineInfo(leg(line, 0, stops(line).size() - 1));
			double[] at = new double[stops(line).size()];
			for (int i = 1; i < at.length; i++)
				at[i] = at[i - 1] + metres(place(stops(line).get(i - 1)), place(stops(line).get(i)));
			for (String[] bus : records("bus")) {
				if (bus.length < 4 || !bus[1].equals(line[1]) || !bus[3].equals(line[2]))
					continue;
				double now = (along(stops(line), new HotPoi(0, "", bus[4], Double.parseDouble(bus[5]), 0))
						+ SPEED * (System.currentTimeMillis() - started + skipped) / 1000) % at[at.length - 1];
				int ahead = 0;
				for (int i = 0; i <= stop; i++)
					if (at[i] > now)
						ahead++;
				if (now <= at[stop])
					reply.getBuses().addElement(new RealtimeQueryStation.Bus(bus[2], ahead, (int) (at[stop] - now)));
			}
			Collections.sort(reply.getBuses(), new Comparator<RealtimeQueryStation.Bus>() {
				public int compare(RealtimeQueryStation.Bus a, RealtimeQueryStation.Bus b) {
					return a.getMetres() - b.getMetres();
				}
			});
			return reply.toBytes();
		}
		return null;
	}

	/** How far along the stops a point lies: on the leg that it is least out of the way between. */
	private double along(List<String> stops, HotPoi point) {
		double least = Double.MAX_VALUE, along = 0, legsBefore = 0;
		for (int i = 1; i < stops.size(); i++) {
			HotPoi a = place(stops.get(i - 1)), b = place(stops.get(i));
			int leg = metres(a, b), out = metres(a, point) + metres(point, b) - leg;
			if (out < least) {
				least = out;
				along = legsBefore + Math.min(metres(a, point), leg);
			}
			legsBefore += leg;
		}
		return along;
	}

	/** 120: keeps the appointment, a new one under the next id, and answers it. */
	private byte[] saveAppointment(byte[] payload) {
		Appointment a = Appointment.fromBytes(payload);
		if (a.getId() == 0)
			a.setId(appointments.isEmpty() ? 1 : appointments.lastKey() + 1);
		appointments.put(a.getId(), a);
		return a.toBytes();
	}

	/** 121: drops the appointment with that id and answers it; an unknown one gives no answer. */
	private byte[] deleteAppointment(byte[] payload) {
		Appointment a = appointments.remove(Appointment.fromBytes(payload).getId());
		return a == null ? null : a.toBytes();
	}

	/** 141: the lines named like routeName in both directions, the one direction asked, or with query type "1" those through a station. */
	private byte[] lines(byte[] payload) {
		BusLineQueryParam ask = BusLineQueryParam.fromBytes(payload);
		List<String> at = stationsAt(ask.getStationName());
		StationResponse reply = new StationResponse();
		for (String[] line : records("line")) {
			boolean match;
			if (ask.getQueryType().equals("1"))
				match = (ask.getRouteName().equals("") || line[1].equals(ask.getRouteName())) && !Collections.disjoint(stops(line), at);
			else if (!ask.getDirection().equals(""))
				match = line[1].equals(ask.getRouteName()) && line[2].equals(ask.getDirection());
			else
				match = line[1].toUpperCase().contains(ask.getRouteName().toUpperCase());
			if (match)
				reply.getRoutes().addElement(leg(line, 0, stops(line).size() - 1));
		}
		return reply.toBytes();
	}

	private static byte[] page(List<HotPoi> found, int from, int count) {
		PoiSearchResult reply = new PoiSearchResult();
		reply.getPoiList().addAll(found.subList(Math.min(from, found.size()), Math.min(from + count, found.size())));
		reply.setTotal(found.size());
		return reply.toBytes();
	}

	/** 142: every station with its position. */
	private byte[] stationList(byte[] payload) {
		List<HotPoi> stations = new ArrayList<HotPoi>();
		for (String[] r : records("station"))
			stations.add(poi(r));
		return page(stations, 0, stations.size());
	}

	/** 143: one page of the stations and places whose name holds the key words. */
	private byte[] places(byte[] payload) {
		PoiSearchParam ask = PoiSearchParam.fromBytes(payload);
		List<HotPoi> found = new ArrayList<HotPoi>();
		for (HotPoi p : allPlaces())
			if (p.getName().contains(ask.getKeyWord()))
				found.add(p);
		return page(found, ask.getPageIndex() * ask.getPageSize(), ask.getPageSize());
	}

	/** 144: the city's places. */
	private byte[] hotPlaces(byte[] payload) {
		List<HotPoi> found = new ArrayList<HotPoi>();
		for (String[] r : records("place"))
			found.add(poi(r));
		return page(found, 0, found.size());
	}

	/** 146: the station nearest to the position asked, if one is near. */
	private byte[] nearest(byte[] payload) {
		HotPoi here = HotPoi.fromBytes(payload);
		HotPoi nearest = null;
		for (String[] r : records("station"))
			if (metres(here, poi(r)) <= NEAR_METRES && (nearest == null || metres(here, poi(r)) < metres(here, nearest)))
				nearest = poi(r);
		return page(nearest == null ? new ArrayList<HotPoi>() : Arrays.asList(nearest), 0, 1);
	}

	/** 147: the stations and places within reach of the position asked whose name holds its name, nearest first. */
	private byte[] nearby(byte[] payload) {
		final HotPoi here = HotPoi.fromBytes(payload);
		List<HotPoi> found = new ArrayList<HotPoi>();
		for (HotPoi p : allPlaces())
			if (p.getName().contains(here.getName()) && metres(here, p) <= NEAR_METRES)
				found.add(p);
		Collections.sort(found, new Comparator<HotPoi>() {
			public int compare(HotPoi p, HotPoi q) {
				return metres(here, p) - metres(here, q);
			}
		});
		return page(found, 0, found.size());
	}

	/** 148: a new line asked for between two places: the two, and as the total how many have asked for it. */
	private byte[] askLine(byte[] payload) {
		StationSearchParam ask = StationSearchParam.fromBytes(payload);
		HotPoi from = place(ask.getStartStation()), to = place(ask.getEndStation());
		if (from == null || to == null)
			return null;
		String line = from.getName() + ">" + to.getName();
		lineAsks.put(line, lineAsks.containsKey(line) ? lineAsks.get(line) + 1 : 1);
		PoiSearchResult reply = new PoiSearchResult();
		reply.getPoiList().addAll(Arrays.asList(from, to));
		reply.setTotal(lineAsks.get(line));
		return reply.toBytes();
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
		if (HelpRequest.fromBytes(payload).getType() != 1)
			return null;
		return ("客户服务电话:" + records("city").get(0)[2]).getBytes(StandardCharsets.UTF_8);
	}

	/** 155: the ads under each asked keyword (type and name). */
	private byte[] ads(byte[] payload) {
		AdListParser reply = new AdListParser();
		for (ParamEntry entry : ParamVector.fromBytes(payload).getEntries())
			for (String[] ad : records("ad"))
				if (Integer.parseInt(ad[1]) == entry.getType() && ad[2].equals(entry.getValue()))
					reply.getAds().addElement(new AdItem(entry.getType(), ad[2], ad[3], ad[4], ad[5]));
		return reply.toBytes();
	}

	/** 160, 161: a crash report or a user's advice (a ParamEntry whose value is the text), kept; the answer is empty. */
	private static byte[] keep(List<String> into, byte[] payload) throws IOException {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(payload));
		in.readInt();
		into.add(in.readUTF());
		return new byte[0];
	}

	/** GET /files/name: a file of stubs/server/data/bus/files, such as an ad's image or page. */
	private void file(HttpExchange exchange) throws IOException {
		Path file = Paths.get("stubs/server/data/bus/files", Paths.get(exchange.getRequestURI().getPath()).getFileName().toString());
		byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
		if (file.toString().endsWith(".html"))
			exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
		exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		if (body != null)
			exchange.getResponseBody().write(body);
		exchange.close();
	}
}
