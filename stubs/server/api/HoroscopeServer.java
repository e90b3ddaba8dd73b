/*
 * Replacement for the horoscope web API (Constants.API_SERVER), which cannot be had: a small HTTP
 * server on port 80 of this machine for the URLs that ApiClient.makeUrl builds. Every answer is
 * computed from the request's sign, type and date. The API's host name reaches it through a line
 * in the system hosts file.
 */
package api;

import com.sun.net.httpserver.HttpServer;
import com.valrolix.core.Constants;
import com.valrolix.core.ZodiacSign;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HoroscopeServer {

	public static final int PORT = 80;

	private static final Pattern REQUEST = Pattern.compile(".*/enginterface/(daily|weekly|monthly|year|luck)/sign/([^/]+)"
			+ "/(date/\\d{4}-\\d{2}-\\d{2}|week/\\d{1,2}|month/\\d{2}|year/)");

	private static final List<String> LUCK_KEYS = Arrays.asList("person", "finance", "travel", "family", "love",
			"health", "education", "danger", "work", "friends");
	private static final String[] LUCK_SYMBOLS = { "+", "-", "\u00b0" };

	private static final String[] OPENERS = { "The Moon asks for", "Mercury brings", "Venus lends", "Mars stirs",
			"Jupiter rewards", "Saturn calls for", "The Sun lights up", "Neptune clouds" };
	private static final String[] VIRTUES = { "patience", "courage", "a fresh start", "an honest word", "calm",
			"a bold plan", "a quiet rest", "an old friendship" };
	private static final String[] CLOSERS = { "Trust your first idea.", "Take it slowly.", "Say yes to an invitation.",
			"Keep an eye on the small things.", "Let the others speak first.", "Finish what you started.",
			"Listen to your body.", "A surprise waits in the evening." };

	/**
	 * Starts the server unless one answers on the port already.
	 */
	public static void ensureRunning() throws IOException {
		try (Socket probe = new Socket("127.0.0.1", PORT)) {
			return;
		} catch (IOException notRunning) {
			// start it below
		}
		HttpServer server = HttpServer.create(new InetSocketAddress(PORT), 0);
		server.createContext("/", exchange -> {
			byte[] body = answer(exchange.getRequestURI().getPath()).getBytes(StandardCharsets.US_ASCII);
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	/**
	 * The JSON answer for a request path.
	 */
	public static String answer(String path) {
		Matcher m = REQUEST.matcher(path);
		if (!m.matches() || !m.group(3).startsWith(periodOf(m.group(1)))) {
			return "{\"error\":" + Constants.ERROR_INCORRECT_REQUEST + "}";
		}
		String type = m.group(1);
		String sign = m.group(2);
		if (Arrays.stream(ZodiacSign.values()).noneMatch(s -> s.name().equals(sign))) {
			return "{\"error\":" + Constants.ERROR_HOROSCOPE_NOT_FOUND + "}";
		}
		String[] period = m.group(3).split("/");
		String date = period.length > 1 ? period[1] : new SimpleDateFormat("yyyy").format(new Date());
		Map<String, String> result = new LinkedHashMap<String, String>();
		result.put(Constants.JH_KEY_DATE, date);
		result.put("sign", sign);
		for (String key : keysOf(type)) {
			int seed = (sign + "/" + type + "/" + key + "/" + date).hashCode();
			result.put(key, type.equals("luck") ? pick(LUCK_SYMBOLS, seed, 1)
					: pick(OPENERS, seed, 1) + " " + pick(VIRTUES, seed, 8) + " in " + key + " matters, "
							+ sign.substring(0, 1).toUpperCase() + sign.substring(1) + ". " + pick(CLOSERS, seed, 64));
		}
		return toJson(result);
	}

	private static String periodOf(String type) {
		switch (type) {
		case "weekly":
			return "week";
		case "monthly":
			return "month";
		case "year":
			return "year";
		default:
			return "date";
		}
	}

	private static List<String> keysOf(String type) {
		switch (type) {
		case "weekly":
			return Constants.HK_ORDERLIST_WEEK;
		case "monthly":
			return Constants.HK_ORDERLIST_MONTH;
		case "year":
			return Constants.HK_ORDERLIST_YEAR;
		case "luck":
			return LUCK_KEYS;
		default:
			return Constants.HK_ORDERLIST_DAY;
		}
	}

	private static String pick(String[] choices, int seed, int divisor) {
		return choices[Math.floorMod(seed / divisor, choices.length)];
	}

	/** Flat JSON object of strings, in ASCII with \\u escapes. */
	private static String toJson(Map<String, String> values) {
		StringBuilder json = new StringBuilder("{");
		for (Map.Entry<String, String> entry : values.entrySet()) {
			json.append(json.length() > 1 ? "," : "").append('"').append(entry.getKey()).append("\":\"");
			for (char c : entry.getValue().toCharArray()) {
				json.append(c < 0x20 || c > 0x7e || c == '"' || c == '\\' ? String.format("\\u%04x", (int) c) : c);
			}
			json.append('"');
		}
		return json.append('}').toString();
	}
}
