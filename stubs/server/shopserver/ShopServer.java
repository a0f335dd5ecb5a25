package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

/**
 * Stand-in for the shop's servers (api.shop.example, api.mall.example, www.shop.example, www.logistics.example).
 * The app reaches it through the JVM's http.proxyHost/http.proxyPort, so requests carry absolute URLs; it routes on the
 * path (see ShopCalls), keeps its state in memory, seeded from one JSON data file, and answers every image path with a
 * PNG of one light colour taken from the path, so that images tell apart. The SMS codes it "sends" are printed on the console.
 */
public class ShopServer {

	static JsonObject db;
	static final Map<String, String> smsCodes = new HashMap<>();
	private static HttpServer server;

	/** Starts the server on 127.0.0.1:port, once per JVM. */
	public static synchronized void startOnce(int port) throws IOException {
		if (server != null) {
			return;
		}
		reset();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", ShopServer::exchange);
		server.start();
	}

	/** Reloads the seed data: a fresh state. */
	public static synchronized void reset() throws IOException {
		try (Reader in = Files.newBufferedReader(Paths.get(System.getProperty("stub.data", "stubs/server/shop-data.json")), StandardCharsets.UTF_8)) {
			db = JsonParser.parseReader(in).getAsJsonObject();
		}
		smsCodes.clear();
	}

	public static void main(String[] args) throws IOException {
		int port = Integer.getInteger("stub.port", 18080);
		startOnce(port);
		System.out.println("Shop stub server listening on 127.0.0.1:" + port + " (data " + System.getProperty("stub.data", "stubs/server/shop-data.json") + ")");
	}

	private static void exchange(HttpExchange ex) throws IOException {
		URI uri = ex.getRequestURI();
		String path = decode(uri.getRawPath().replaceAll("/+", "/"));
		if (path.length() > 1 && path.endsWith("/")) {
			path = path.substring(0, path.length() - 1);
		}
		Query q = new Query();
		q.parse(uri.getRawQuery());
		q.parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		byte[] body;
		String type;
		if (path.toLowerCase(Locale.ROOT).contains("/imgupload/") || path.toLowerCase(Locale.ROOT).matches(".*\\.(png|jpe?g|gif)")) {
			body = png(path);
			type = "image/png";
		} else {
			Object answer;
			synchronized (ShopServer.class) {
				try {
					answer = ShopCalls.answer(path, q);
				} catch (RuntimeException e) {
					System.out.println("stub: " + ex.getRequestMethod() + " " + uri + " failed: " + e);
					answer = ret("404");
				}
				body = answer.toString().getBytes(StandardCharsets.UTF_8);
			}
			type = answer instanceof String ? "text/plain; charset=utf-8" : "application/json; charset=utf-8";
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static byte[] png(String path) throws IOException {
		int lightColour = 0x808080 | path.hashCode() & 0x7f7f7f;
		BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 16; x++) {
			for (int y = 0; y < 16; y++) {
				img.setRGB(x, y, lightColour);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	// percent-decoding only ('+' stays '+'); text that is not valid %-encoding stays as it came
	static String decode(String s) {
		try {
			return s.contains("%") ? URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8) : s;
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	/** Query and form parameters: lenient split, case-insensitive names, trimmed values, "" when missing. */
	static class Query extends TreeMap<String, String> {
		Query() {
			super(String.CASE_INSENSITIVE_ORDER);
		}

		void parse(String s) {
			if (s == null) {
				return;
			}
			for (String pair : s.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					put(decode(pair.substring(0, eq)).trim(), decode(pair.substring(eq + 1)).trim());
				}
			}
		}

		String v(String name) {
			return getOrDefault(name, "");
		}

		int num(String name, int missing) {
			return v(name).isEmpty() ? missing : Integer.parseInt(v(name));
		}
	}

	// ---- state helpers ----

	static JsonArray list(String name) {
		return db.getAsJsonArray(name);
	}

	/** The rows of a list whose key equals value (all rows when value is null). */
	static List<JsonObject> rows(String name, String key, String value) {
		List<JsonObject> r = new ArrayList<>();
		for (JsonElement e : list(name)) {
			if (value == null || s(e.getAsJsonObject(), key).equals(value)) {
				r.add(e.getAsJsonObject());
			}
		}
		return r;
	}

	static JsonObject find(String name, String key, String value) {
		List<JsonObject> r = rows(name, key, value);
		return r.isEmpty() ? null : r.get(0);
	}

	static String s(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	static double d(JsonObject o, String key) {
		return Double.parseDouble(s(o, key));
	}

	static JsonArray array(List<? extends JsonElement> items) {
		JsonArray a = new JsonArray();
		items.forEach(a::add);
		return a;
	}

	/** A JSON object from name/value pairs (String, Number, JsonElement or null). */
	static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			Object v = kv[i + 1];
			o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v
					: v instanceof Number ? new JsonPrimitive((Number) v) : new JsonPrimitive(v.toString()));
		}
		return o;
	}

	static JsonObject ret(String code) {
		return obj("return", code);
	}

	static double round2(double v) {
		return Math.round(v * 100) / 100.0;
	}

	static String money(double v) {
		return String.format(Locale.ROOT, "%.2f", v);
	}

	static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}
}
