package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the hospital's back end, which can't be had: a small HTTP server on port 8087 of the
 * loopback address that the app's host names resolve to,
 * that decodes the app's gateway protocol (form fields type, ver and data, data being the JSON
 * parameters DES-encoded with the app's key), keeps its state in memory, loads its seed data from
 * the JSON files in stubs/server/data and computes each reply from that state and the request.
 * The modules register the request types and pages they answer.
 */
public final class ReplacementServer {
	public static final int PORT = 8087;
	/** Must equal ByJsonRequest.DES_KEY of the app. */
	public static final String DES_KEY = "jinpu.by";

	private static ReplacementServer running;
	private static final Gson gson = new Gson();

	private final HttpServer http;
	private final Map<String, Handler> handlers = new HashMap<>();
	private final Map<String, Page> pages = new HashMap<>();
	private Db db;

	/** A gateway request type's answer: the reply's data, or a Fail with the user's message. */
	public interface Handler {
		Object handle(Params params) throws Fail;
	}

	/** Any other HTTP path (pictures, uploads, HTML pages, files). */
	public interface Page {
		void serve(HttpExchange exchange, Map<String, String> query) throws IOException;
	}

	/** A part of the back end: registers its request types and pages. */
	public interface Module {
		void register(ReplacementServer server);
	}

	private ReplacementServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(address(), port), 0);
		http.setExecutor(Executors.newFixedThreadPool(4));
		http.createContext("/", this::dispatch);
		reset();
		http.start();
	}

	/** Starts the server on port 8087, once per JVM. */
	public static synchronized ReplacementServer start() throws IOException {
		if (running == null) {
			running = new ReplacementServer(PORT);
		}
		return running;
	}

	/** Puts the state back to the seed data. */
	public synchronized void reset() {
		db = Db.load(dataDir());
		handlers.clear();
		pages.clear();
		for (Module module : Modules.ALL) {
			module.register(this);
		}
	}

	public Db db() {
		return db;
	}

	public void on(String type, Handler handler) {
		handlers.put(type, handler);
	}

	public void page(String pathPrefix, Page page) {
		pages.put(pathPrefix, page);
	}

	public void stop() {
		synchronized (ReplacementServer.class) {
			http.stop(0);
			running = null;
		}
	}

	/** The loopback address that the app's host names resolve to (the hosts file), else 127.0.0.1. */
	static InetAddress address() {
		try {
			return InetAddress.getByName("api.hospital.example");
		} catch (UnknownHostException e) {
			return InetAddress.getLoopbackAddress();
		}
	}

	static File dataDir() {
		String dir = System.getProperty("stubserver.data");
		if (dir != null) {
			return new File(dir);
		}
		File here = new File("stubs/server/data");
		return here.isDirectory() ? here : new File(System.getProperty("user.dir"), "stubs/server/data");
	}

	private void dispatch(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
			if (path.equals("/gateway")) {
				gateway(exchange);
				return;
			}
			// the longest registered prefix of the path serves it
			Page page = null;
			String prefix = "";
			for (Map.Entry<String, Page> entry : pages.entrySet()) {
				if (path.startsWith(entry.getKey()) && (page == null || entry.getKey().length() > prefix.length())) {
					page = entry.getValue();
					prefix = entry.getKey();
				}
			}
			if (page == null) {
				send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			} else {
				synchronized (this) {
					page.serve(exchange, query);
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			exchange.close();
		}
	}

	private void gateway(HttpExchange exchange) throws IOException {
		Map<String, String> form = parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
		String type = form.get("type");
		JsonObject reply = new JsonObject();
		Handler handler = handlers.get(type);
		if (handler == null) {
			reply.addProperty("code", "-1");
			reply.addProperty("msg", "未知的请求: " + type);
			reply.addProperty("data", "");
		} else {
			String json = Des.decode(form.get("data"), DES_KEY);
			Params params = new Params(type, form.get("ver"), JsonParser.parseString(json.isEmpty() ? "{}" : json).getAsJsonObject());
			try {
				Object data;
				synchronized (this) {
					data = handler.handle(params);
				}
				reply.addProperty("code", "0");
				reply.addProperty("msg", "ok");
				reply.add("data", gson.toJsonTree(data == null ? "" : data));
			} catch (Fail fail) {
				reply.addProperty("code", "-1");
				reply.addProperty("msg", fail.getMessage());
				reply.addProperty("data", "");
			}
		}
		send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
	}

	public static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	static Map<String, String> parseForm(String text) {
		Map<String, String> form = new HashMap<>();
		if (text == null || text.isEmpty()) {
			return form;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return form;
	}

	/** Runs the server until the process is stopped: the start command's back end. */
	public static void main(String[] args) throws Exception {
		start();
		System.out.println("replacement server on http://127.0.0.1:" + PORT);
		Thread.currentThread().join();
	}
}
