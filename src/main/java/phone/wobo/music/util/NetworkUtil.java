/*
 * Opens URLs with connect and read timeouts and reads API replies into strings; every URL first
 * goes through ascii so that non-ASCII characters reach the connection percent-encoded.
 */
package phone.wobo.music.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import phone.wobo.music.AppConfig;

/**
 * Requests to the web API (AppConfig.apiUrl) and streams of any other URL.
 */
public class NetworkUtil {

	/**
	 * GETs AppConfig.apiUrl + relativePath, e.g. "mv/labellist.html?clienttype=phone&type=area",
	 * and returns the body as UTF-8 text.
	 */
	public static String request(String relativePath) throws IOException {
		InputStream in = openStream(AppConfig.apiUrl + relativePath, 20);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			// read returns -1 at the end of the stream, which ends the loop.
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	/**
	 * Opens the URL, giving up on connecting or on a read after timeout seconds.
	 */
	public static InputStream openStream(String url, int timeout) throws IOException {
		URLConnection connection = new URL(ascii(url)).openConnection();
		// Seconds to milliseconds: the 20 used by request gives 20000 ms for each limit.
		connection.setConnectTimeout(timeout * 1000);
		connection.setReadTimeout(timeout * 1000);
		return connection.getInputStream();
	}

	/** Non-ASCII characters percent-encoded as UTF-8, as the platform's HTTP client sends them. */
	private static String ascii(String url) {
		StringBuilder sb = new StringBuilder();
		for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
			// Bytes of multi-byte UTF-8 characters are 0x80 and above, which are negative as Java
			// bytes; & 0xff restores 0..255, so "é" (C3 A9) becomes "%C3%A9", while ASCII, spaces
			// included, passes unchanged.
			if (b < 0) {
				sb.append('%').append(String.format("%02X", b & 0xff));
			} else {
				sb.append((char) b);
			}
		}
		return sb.toString();
	}
}
