/*
 * Part of the plugin stand-ins (not of the real plugins): their call to the web API stand-in
 * (stubs/host/webapi/WebApiServer), built into both plugin jars. The server's base URL is the
 * system property apiUrl, as for the app.
 */
package tv.wobo.plugin;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Upstream {

	private Upstream() {
	}

	/** GETs apiUrl + path; "" when the server cannot be reached or answers with an error. */
	public static String get(String path) {
		String base = System.getProperty("apiUrl", "http://127.0.0.1:8866/");
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
			c.setConnectTimeout(20000);
			c.setReadTimeout(20000);
			if (c.getResponseCode() != 200) {
				return "";
			}
			try (InputStream in = c.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (IOException e) {
			return "";
		}
	}

	public static String enc(String s) {
		return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8);
	}

	/** The server URL-encodes each "name"; the app shows the plugins' names as they come, so they are decoded. */
	public static String decodeNames(String json) {
		Matcher m = Pattern.compile("\"name\":\"([^\"]*)\"").matcher(json);
		StringBuffer b = new StringBuffer();
		while (m.find()) {
			String name = URLDecoder.decode(m.group(1), StandardCharsets.UTF_8).replace("\\", "\\\\").replace("\"", "\\\"");
			m.appendReplacement(b, Matcher.quoteReplacement("\"name\":\"" + name + "\""));
		}
		return m.appendTail(b).toString();
	}
}
