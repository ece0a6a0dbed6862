/*
 * Part of the stand-in for the EasyPlay server: its HTTP side on loopback. It serves the update
 * list (update/version.json) and the app's own update (update/gamecenter.apk), the ad layout JSON
 * (layout.json, in GB2312 as the app reads it) and the game files (apk/ID.apk), the files with
 * Range, as the app's downloads resume from where they stopped (while Store.plainFiles is set,
 * whole and chunked, without their length). As the HTTP proxy of the app's
 * picture hosts, it answers any picture path with a placeholder picture, and 404 for other paths.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Files {

	private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d+)");

	static void serve(HttpServer http, final Store store) {
		http.createContext("/update/version.json", new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				reply(exchange, 200, "application/json", store.data.versions.toString().getBytes(StandardCharsets.UTF_8));
			}
		});
		http.createContext("/layout.json", new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				reply(exchange, 200, "application/json", store.data.layout.toString().getBytes("GB2312"));
			}
		});
		http.createContext("/update/gamecenter.apk", new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				serveFile(exchange, store, store.updateFile());
			}
		});
		http.createContext("/apk/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				String name = exchange.getRequestURI().getPath().substring("/apk/".length());
				serveFile(exchange, store, store.gameFile(name));
			}
		});
		final byte[] png = placeholder("png"), gif = placeholder("gif");
		http.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				String path = exchange.getRequestURI().getPath();
				if (path.endsWith(".gif")) {
					reply(exchange, 200, "image/gif", gif);
				} else if (path.matches(".*\\.(png|jpg)")) {
					reply(exchange, 200, "image/png", png);
				} else {
					reply(exchange, 404, "text/plain", new byte[0]);
				}
			}
		});
	}

	private static byte[] placeholder(String type) {
		try (java.io.InputStream in = Files.class.getResourceAsStream("placeholder." + type)) {
			return in.readAllBytes();
		} catch (java.io.IOException e) {
			throw new java.io.UncheckedIOException(e);
		}
	}

	/** A file, whole or the part that the Range header asks for; 404 when there is none. */
	private static void serveFile(HttpExchange exchange, Store store, byte[] file) throws java.io.IOException {
		if (file == null) {
			reply(exchange, 404, "text/plain", new byte[0]);
			return;
		}
		String range = exchange.getRequestHeaders().getFirst("Range");
		if (range == null || store.plainFiles) {
			replyPaced(exchange, 200, file, store.plainFiles ? 0 : file.length);
			return;
		}
		synchronized (store.ranges) {
			store.ranges.add(range);
		}
		// The app asks for "bytes=FROM-LAST", LAST being the file's last byte.
		Matcher m = RANGE.matcher(range);
		m.matches();
		int from = Integer.parseInt(m.group(1));
		int to = Integer.parseInt(m.group(2));
		byte[] part = java.util.Arrays.copyOfRange(file, from, to + 1);
		exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + file.length);
		replyPaced(exchange, 206, part, part.length);
	}

	/**
	 * A game file at a phone network's pace: 4 KB every 50 ms (about 80 KB/s), so that a download
	 * takes a moment, as it does on a phone, and can be paused midway. A length of 0 sends it
	 * chunked, without its length.
	 */
	private static void replyPaced(HttpExchange exchange, int code, byte[] body, long length) throws java.io.IOException {
		exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
		exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
		exchange.sendResponseHeaders(code, length);
		OutputStream out = exchange.getResponseBody();
		try {
			for (int from = 0; from < body.length; from += 4096) {
				out.write(body, from, Math.min(4096, body.length - from));
				out.flush();
				Thread.sleep(50);
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} finally {
			out.close();
		}
	}

	private static void reply(HttpExchange exchange, int code, String type, byte[] body) throws java.io.IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
