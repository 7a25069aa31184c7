/*
 * Reads one TcpClient's socket until the stream ends or fails. Each chunk is fed to PacketBuffer,
 * and every complete packet it yields is posted to the client's handler. When reading stops, the
 * thread clears CurrentIp.connectedIp, closes the socket, detaches and quits the writer looper,
 * and posts message 3 only if the socket was still open.
 */
package phone.wobo.music.control;

import android.os.Message;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

class TcpReadThread extends Thread {
	final TcpClient owner;

	TcpReadThread(TcpClient owner) {
		this.owner = owner;
	}

	public void run() {
		byte[] buffer = null;
		if (owner.socket != null) {
			android.os.Process.setThreadPriority(-20);
			buffer = new byte[800 * 1024];
			try {
				InputStream inputStream = owner.socket.getInputStream();

				DataInputStream dataInputStream = new DataInputStream(
						inputStream);

				int bytesRead = 0;

				while (true) {
					bytesRead = dataInputStream.read(buffer);

					if (bytesRead == -1) {
						break;
					}

					// owner.data points at the reused read buffer, so its contents are overwritten
					// by the next read; receivedLength tells how many bytes of it are valid.
					owner.data = buffer;

					owner.receivedLength = bytesRead;

					PacketBuffer.feed(buffer, bytesRead);

					byte[] nextPacket = PacketBuffer.nextPacket();
					// One read may hold several packets or only part of one, so packets are
					// drained until PacketBuffer has no complete one left.
					while (nextPacket != null) {
						Message msg = owner.handler.obtainMessage();
						msg.what = TcpClient.dataWhat;
						msg.arg1 = TcpClient.dataArg;
						msg.obj = nextPacket;
						msg.sendToTarget();
						nextPacket = PacketBuffer.nextPacket();
					}
				}

				// After the stream ends, the link is no more, the socket is closed, the writer
				// stopped, and the UI told.
				CurrentIp.connectedIp = null;
				boolean isSocketClosed = false;

				if (owner.socket != null) {
					if (owner.socket.isClosed()) {
						isSocketClosed = true;
					} else {
						try {
							owner.socket.close();
						} catch (IOException e) {
							e.printStackTrace();
						} catch (Throwable e1) {
							e1.printStackTrace();
						}

						owner.socket = null;
					}

				} else {
					isSocketClosed = true;
				}

				if (owner.writer != null) {
					// The field is cleared before quit(), so TcpClient.send stops queueing frames
					// to a looper that is ending.
					TcpLooperThread oldWriter = owner.writer;
					owner.writer = null;
					oldWriter.quit();
				}

				if (!isSocketClosed) {
					Message msg = owner.handler.obtainMessage();
					msg.what = 3;
					msg.sendToTarget();
				}

			} catch (IOException e) {
				try {
					CurrentIp.connectedIp = null;

					boolean isSocketClosed = false;

					// After a local disconnect, TcpWriteHandler has already closed and nulled the
					// socket, and the blocked read fails. That case lands here without posting
					// message 3, so only an unexpected drop is reported.
					if (owner.socket == null) {
						isSocketClosed = true;
					} else if (owner.socket.isClosed()) {
						isSocketClosed = true;
					} else {
						try {
							owner.socket.close();
						} catch (IOException e2) {
							e2.printStackTrace();
						} catch (Throwable e1) {
							e1.printStackTrace();
						}

						owner.socket = null;
					}

					if (owner.writer != null) {
						TcpLooperThread oldWriter = owner.writer;
						owner.writer = null;
						oldWriter.quit();
					}

					if (!isSocketClosed) {
						Message msg = owner.handler
								.obtainMessage();
						msg.what = 3;
						msg.sendToTarget();
					}

				} catch (Throwable e1) {
					e1.printStackTrace();
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}
}
