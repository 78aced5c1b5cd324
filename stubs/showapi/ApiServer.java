package showapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the show's API server, which can't be had here: its one endpoint,
 * POST /report_information, takes a device report as a form, appends it to a file and
 * answers 200, or answers 400 when a field is missing.
 * Start it with: java stubs/showapi/ApiServer.java [port, default 8357] [file, default reports.log]
 */
public class ApiServer {
	static final String[] REQUIRED = { "make", "model", "android_version", "fingerprint" };

	public static void main(String[] args) throws IOException {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8357,
				args.length > 1 ? args[1] : "reports.log");
		System.out.println("API server on port " + server.getAddress().getPort());
	}

	/** Listens on localhost at port (0: any free port) and keeps reports in file. */
	public static HttpServer start(int port, final String file) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/report_information", exchange -> report(exchange, file));
		server.start();
		return server;
	}

	private static synchronized void report(HttpExchange exchange, String file) throws IOException {
		Map<String, String> form = new LinkedHashMap<>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		String missing = null;
		for (String field : REQUIRED) {
			if (missing == null && (form.get(field) == null || form.get(field).isEmpty())) {
				missing = field;
			}
		}
		if (missing == null) {
			try (Writer out = new FileWriter(file, StandardCharsets.UTF_8, true)) {
				out.write(form + "\n");
			}
		}
		String answer = missing == null ? "report kept in " + file : "missing field " + missing;
		int code = missing == null ? 200 : 400;
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
