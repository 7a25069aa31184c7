package phone.wobo.music.control;

import android.os.Message;

import java.io.IOException;
import java.net.Socket;

class TcpConnectThread extends Thread {
	final TcpClient owner;

	TcpConnectThread(TcpClient owner) {
		this.owner = owner;
	}

	public void run() {
		try {
			// The Socket constructor blocks until connected or failed, which is why this runs off
			// the UI thread.
			this.owner.socket = new Socket(this.owner.ip, this.owner.port);
			// Disables Nagle batching, so small command frames go out at once.
			this.owner.socket.setTcpNoDelay(true);

			// Reuses a running writer; one is created only when none is left.
			if (this.owner.writer == null) {
				this.owner.writer = new TcpLooperThread(this.owner);
				this.owner.writer.start();
			}

			// Set only after the socket is open.
			CurrentIp.connectedIp = this.owner.ip;

			// Reading starts after the writer can send, so that the reply to the server's first
			// message is not dropped.
			while (this.owner.writer.handler == null) {
				Thread.yield();
			}
			new TcpReadThread(this.owner).start();
		} catch (IOException e) {
			e.printStackTrace();
			CurrentIp.connectedIp = null;

			// what 3 tells the UI that the connect failed.
			Message msg = this.owner.handler.obtainMessage();
			msg.what = 3;
			msg.sendToTarget();
		}
	}
}
