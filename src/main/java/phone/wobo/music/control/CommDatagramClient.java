package phone.wobo.music.control;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * Owns a UDP socket bound to the given local port. serverList is static and shared with
 * IpAdressList, and each construction replaces it with a new empty list.
 */
public class CommDatagramClient {
	DatagramSocket socket2;
	Handler handler2;
	String address;
	int port2;
	InetAddress inetAddress;
	byte[] receiveBuffer;
	boolean closed;
	static int stateOnline = 1;
	static int stateOffline = 0;

	static List<String> serverList;
	String serverIp = "255.255.255.255";
	String clientIp = "255.255.255.255";
	String lastMessage;
	Context context ;

	CommDatagramClient(Context context, String serverIp, int port,
			Handler paramHandler) {
		this.context = context;
		this.address = serverIp;
		this.port2 = port;
		this.handler2 = paramHandler;
		Log.d("CommDatagramSocket", this.address);
		// A failure here is only printed, leaving socket2 or inetAddress null. close() checks
		// socket2 for that case.
		try {
			this.socket2 = new DatagramSocket(this.port2);
			this.inetAddress = InetAddress.getByName(this.address);
		} catch (SocketException e) {
			e.printStackTrace();
		} catch (UnknownHostException e) {

			e.printStackTrace();
		}

		serverList = new ArrayList<String>();
	}

	/**
	 * Returns the number of servers found, not a status. Callers connect only when it equals 1.
	 */
	int connect() {
		return serverList.size();
	}

	public void disconnect() {
		new WifiMulticastScanThread(this).start();
	}

	public void close() {
		this.closed = true;
		if (this.socket2 != null)
			this.socket2.close();
	}
}
