/*
 * Holds the state of one TCP link to a server and sends framed messages over it. connect() starts
 * a TcpConnectThread, which opens the socket and starts the writer looper and the reader thread.
 * send() queues frames on the writer's handler, and disconnect() queues a close frame. The reader
 * posts each received packet to handler.
 */
package phone.wobo.music.control;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.net.Socket;
import java.nio.ByteBuffer;

public class TcpClient {
	String ip; // 连接服务器IP
	int port; // 连接服务器端口号
	Socket socket;
	TcpLooperThread writer;
	Handler handler;

	public String address;

	public byte[] data; // 接收数据

	public int receivedLength = 0; // 接收数据长度

	static int dataWhat = 1;
	static int dataArg = 1;

	public TcpClient(String ip, int port, Handler handler) {
		this.writer = null;

		this.ip = ip;
		this.port = port;
		this.handler = handler;
		PacketBuffer.reset();

		Log.d("CommTcpClientSocket", "Init IP = " + ip);
	}

	// 连接服务器
	public void connect() {
		TcpConnectThread connectThread = new TcpConnectThread(this);
		connectThread.start();
	}

	/**
	 * Prefixes the payload with its length as a big-endian int, so a 3-byte message becomes the
	 * 7-byte frame 00 00 00 03 followed by the payload. Nothing is sent until both the writer and
	 * its handler are set.
	 */
	public void send(byte[] message) {
		if (this.writer != null && this.writer.handler != null) {

			ByteBuffer bf = null;
			try {
				bf = ByteBuffer.allocate(message.length + 4);
				bf.putInt(message.length);
				bf.put(message);

				Message msg = writer.handler.obtainMessage();
				msg.obj = bf.array();
				msg.sendToTarget();
			}
			catch (Throwable e1)
			{
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Sends {0}, framed as 00 00 00 01 00. TcpWriteHandler sees the zero after the prefix and
	 * closes the socket instead of writing the frame.
	 */
	public void disconnect() {
		byte[] cmd = { 0 };
		send(cmd);
		Log.d("CommTcpClientSocket", "exit");
		PacketBuffer.reset();
	}
}
