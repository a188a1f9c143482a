package com.velnevio.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server (not the real servers the app calls): a small HTTP server on the JDK's
 * com.sun.net.httpserver, bound to this machine only on a free port, that does the work of those
 * servers for runs and tests. It answers from its data folder (stubs/standin-data: an example
 * client with its events) and from what the app sends it, which it keeps in memory under a kind
 * ("leads", "ratings", ...). Each area of the app registers its endpoints with {@link #route};
 * a GET that no route takes serves the data folder's file of that path.
 */
public final class StandInServer {
	/** An endpoint: computes its reply from the request and the server's data. */
	public interface Handler {
		Reply handle(Request request) throws IOException;
	}

	/** What the app sent: method, path, the query and form parameters, the raw body. */
	public static final class Request {
		public final String method;
		public final String path;
		public final Map<String, String> params = new LinkedHashMap<>();
		public final byte[] body;
		public final String contentType;

		Request(HttpExchange exchange) throws IOException {
			method = exchange.getRequestMethod();
			path = exchange.getRequestURI().getPath();
			try (InputStream in = exchange.getRequestBody()) {
				body = in.readAllBytes();
			}
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			contentType = type == null ? "" : type;
			parse(exchange.getRequestURI().getRawQuery());
			if (contentType.startsWith("application/x-www-form-urlencoded")) {
				parse(new String(body, StandardCharsets.UTF_8));
			}
		}

		private void parse(String encoded) {
			if (encoded == null || encoded.isEmpty()) {
				return;
			}
			for (String pair : encoded.split("&")) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}

		public String param(String name) {
			return params.get(name);
		}

		public String bodyText() {
			return new String(body, StandardCharsets.UTF_8);
		}
	}

	/** A reply: status, content type and body. */
	public static final class Reply {
		public final int status;
		public final String contentType;
		public final byte[] body;

		public Reply(int status, String contentType, byte[] body) {
			this.status = status;
			this.contentType = contentType;
			this.body = body;
		}

		public static Reply json(String json) {
			return new Reply(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
		}

		public static Reply text(int status, String text) {
			return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
		}
	}

	private final File dataDir;
	private final Map<String, Handler> routes = new LinkedHashMap<>();
	private final Map<String, List<Map<String, String>>> store = new LinkedHashMap<>();
	private HttpServer http;

	public StandInServer(File dataDir) {
		this.dataDir = dataDir;
	}

	/**
	 * The server with the data folder that ships with it (stubs/standin-data, from the project's
	 * folder) and every area's endpoints (one register call an area).
	 */
	public static StandInServer withExampleData() {
		StandInServer server = new StandInServer(new File("stubs/standin-data"));
		ServiceEndpoints.register(server);
		ContentEndpoints.register(server);
		JanusEndpoints.register(server);
		TwitterEndpoints.register(server);
		AccountEndpoints.register(server);
		LeadEndpoints.register(server);
		return server;
	}

	/** Sends the requests whose path starts with the prefix to the handler; the longest prefix wins. */
	public StandInServer route(String pathPrefix, Handler handler) {
		routes.put(pathPrefix, handler);
		return this;
	}

	public File dataDir() {
		return dataDir;
	}

	/** Keeps one record that the app sent, under its kind. */
	public synchronized void add(String kind, Map<String, String> record) {
		store.computeIfAbsent(kind, k -> new ArrayList<>()).add(new LinkedHashMap<>(record));
	}

	/** The records kept under a kind, oldest first (a copy). */
	public synchronized List<Map<String, String>> records(String kind) {
		List<Map<String, String>> kept = store.get(kind);
		return kept == null ? new ArrayList<>() : new ArrayList<>(kept);
	}

	/** Binds 127.0.0.1 on a free port, prints the address and serves until stop. */
	public StandInServer start() throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", this::serve);
		http.start();
		System.out.println("stand-in server on " + url());
		return this;
	}

	/** The server's address, such as http://127.0.0.1:40123 (what the app's "hostOverride" setting takes). */
	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	private void serve(HttpExchange exchange) throws IOException {
		Reply reply;
		try {
			Request request = new Request(exchange);
			Handler handler = handlerFor(request.path);
			reply = handler != null ? handler.handle(request) : dataFile(request.path);
		} catch (RuntimeException | IOException e) {
			reply = Reply.text(500, String.valueOf(e));
		}
		exchange.getResponseHeaders().set("Content-Type", reply.contentType);
		exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(reply.body);
		}
	}

	private Handler handlerFor(String path) {
		String best = null;
		for (String prefix : routes.keySet()) {
			if (path.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
				best = prefix;
			}
		}
		return best == null ? null : routes.get(best);
	}

	/** The data folder's file at the request's path, or 404. */
	public Reply dataFile(String path) throws IOException {
		File file = new File(dataDir, path);
		if (!file.isFile() || !file.getCanonicalPath().startsWith(dataDir.getCanonicalPath())) {
			return Reply.text(404, "no such file: " + path);
		}
		String name = file.getName();
		String type = name.endsWith(".json") ? "application/json" : name.endsWith(".png") ? "image/png"
				: name.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
		return new Reply(200, type, Files.readAllBytes(file.toPath()));
	}

	/** Runs the server with its example data until the process is stopped. */
	public static void main(String[] args) throws IOException {
		withExampleData().start();
	}
}
