/*
 * Holds the state of a UDP discovery scan: a socket bound to a local port, the resolved target
 * address, the handler to notify, and fields shared with the scan thread. startScan hands this
 * object to a new WifiMulticastScanThread, and close sets closed and then releases the socket.
 */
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

public class CommDatagramClient {
	DatagramSocket socket;
	Handler handler;
	String address;
	int port;
	InetAddress inetAddress;
	byte[] receiveBuffer;
	boolean closed;
	static int stateOnline = 1;
	static int stateOffline = 0;

	/**
	 * Static and replaced by a new empty list in every constructor, so a reader holding the old
	 * list, such as IpAdressList, keeps a stale one; null before the first construction.
	 */
	static List<String> serverList;
	String serverIp = "255.255.255.255";
	String clientIp = "255.255.255.255";
	String lastMessage;
	Context context ;

	CommDatagramClient(Context context, String serverIp, int port,
			Handler handler) {
		this.context = context;
		this.address = serverIp;
		this.port = port;
		this.handler = handler;
		Log.d("CommDatagramSocket", this.address);
		// A failure here is only printed, leaving socket or inetAddress null. close() checks
		// socket for that case.
		try {
			this.socket = new DatagramSocket(this.port);
			this.inetAddress = InetAddress.getByName(this.address);
		} catch (SocketException e) {
			e.printStackTrace();
		} catch (UnknownHostException e) {

			e.printStackTrace();
		}

		serverList = new ArrayList<String>();
	}

	/**
	 * The number of servers found. Callers connect only when it equals 1.
	 */
	int serverCount() {
		return serverList.size();
	}

	public void startScan() {
		// Each call starts another thread on the same socket; nothing here stops one already
		// running.
		new WifiMulticastScanThread(this).start();
	}

	public void close() {
		this.closed = true;
		if (this.socket != null)
			this.socket.close();
	}
}
