/*
 * Stand-in for the TV box that the remote (phone.wobo.music.control) drives, a device that cannot
 * be had here. It announces itself as the box does: a UDP datagram whose first byte is 102
 * (server online), every 250 ms, to the phone's port 6666. The network here is loopback only,
 * where a broadcast to 255.255.255.255 cannot be sent, so it goes to 127.0.0.1. It serves the
 * control link on a TCP port of 127.0.0.1 in the remote's frames (a 4-byte big-endian length,
 * then the payload): it greets each phone that connects with 1 (client connected), answers the
 * version check 112 with 112, and logs each key and message it receives; a list to play (80, then
 * {"index":start,"songs":[...]} in UTF-8) is logged as its start and its songs' names, in order.
 */
package tvbox;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TvBox {
	static final int PHONE_PORT = 6666;

	private final InetAddress loopback = InetAddress.getByName("127.0.0.1");
	private final ServerSocket server;
	private final DatagramSocket beacon = new DatagramSocket(0, loopback);
	private final List<String> log = new ArrayList<String>();
	private volatile Socket phone;
	private volatile boolean stopped;

	/** Starts the beacon and the control link on the TCP port (0: a free one). */
	public static TvBox start(int port) throws IOException {
		final TvBox box = new TvBox(port);
		new Thread("tv box beacon") {
			public void run() {
				box.announce();
			}
		}.start();
		new Thread("tv box server") {
			public void run() {
				box.serve();
			}
		}.start();
		return box;
	}

	private TvBox(int port) throws IOException {
		server = new ServerSocket(port, 5, loopback);
	}

	private void announce() {
		byte[] online = { 102 };
		while (!stopped) {
			try {
				beacon.send(new DatagramPacket(online, 1, loopback, PHONE_PORT));
				Thread.sleep(250);
			} catch (IOException | InterruptedException e) {
				return;
			}
		}
	}

	private void serve() {
		while (!stopped) {
			try {
				final Socket socket = server.accept();
				new Thread("tv box link") {
					public void run() {
						talk(socket);
					}
				}.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void talk(Socket socket) {
		phone = socket;
		log("connected " + socket.getInetAddress().getHostAddress());
		try {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			write(socket, new byte[] { 1 });
			while (true) {
				byte[] payload = new byte[in.readInt()];
				in.readFully(payload);
				log(describe(payload));
				if (payload.length > 0 && payload[0] == 112) {
					write(socket, new byte[] { 112 });
				}
			}
		} catch (IOException e) {
			log("disconnected");
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	static String describe(byte[] payload) {
		if (payload.length == 0) {
			return "empty frame";
		}
		switch (payload[0]) {
		case 32: return "key OK";
		case 35: return "key up";
		case 36: return "key down";
		case 33: return "key left";
		case 34: return "key right";
		case 48: return "key home";
		case 49: return "key back";
		case 50: return "key menu";
		case 51: return "key volume+";
		case 52: return "key volume-";
		case 16: return "bye";
		case 112: return "version check";
		case 65: return "text " + new String(payload, 1, payload.length - 1);
		case 80: return play(new String(payload, 1, payload.length - 1, StandardCharsets.UTF_8));
		default: return "message " + payload[0];
		}
	}

	/** A list to play as "play 2: 晴天, 稻香, 七里香". */
	static String play(String json) {
		try {
			JSONObject list = new JSONObject(json);
			JSONArray songs = list.getJSONArray("songs");
			StringBuilder line = new StringBuilder("play " + list.getInt("index") + ":");
			for (int i = 0; i < songs.length(); i++) {
				line.append(i == 0 ? " " : ", ").append(songs.getJSONObject(i).getString("name"));
			}
			return line.toString();
		} catch (JSONException e) {
			return "play, unreadable " + json;
		}
	}

	private void log(String line) {
		System.out.println("TV box: " + line);
		synchronized (log) {
			log.add(line);
		}
	}

	/** What the box has logged so far, in order. */
	public List<String> heard() {
		synchronized (log) {
			return new ArrayList<String>(log);
		}
	}

	/** Sends the payload in a frame to the phone connected last. */
	public void send(byte[] payload) throws IOException {
		write(phone, payload);
	}

	private static void write(Socket socket, byte[] payload) throws IOException {
		synchronized (socket) {
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			out.write(ByteBuffer.allocate(4 + payload.length).putInt(payload.length).put(payload).array());
		}
	}

	/** Ends the link to the phone connected last, as a box that is switched off does. */
	public void drop() throws IOException {
		phone.close();
	}

	public void stop() throws IOException {
		stopped = true;
		beacon.close();
		server.close();
		if (phone != null) {
			phone.close();
		}
	}
}
