/*
 * Listens on the scanner's datagram socket while holding a Wi-Fi multicast lock, and keeps two
 * address lists. heard collects distinct senders in the current window, and the static
 * CommDatagramClient.serverList holds the last finished window. Once 300 ms have passed since
 * start, each loop pass reports serverList to the scanner's handler. The loop ends when
 * scanner.closed is set, the socket is null or a receive fails, and the lock is then released.
 */
package phone.wobo.music.control;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Message;
import android.os.SystemClock;

import java.io.IOException;
import java.net.DatagramPacket;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects the distinct sender addresses of datagrams on scanner.socket and reports the server
 * count to handler until scanner.closed is set.
 */
class WifiMulticastScanThread extends Thread
{
	final CommDatagramClient scanner;

	WifiMulticastScanThread(CommDatagramClient scanner)
	{
		this.scanner = scanner;
	}

	public void run()
	{
		byte[] buffer = new byte[2048];
		long updateTime = SystemClock.uptimeMillis();
		long lastClearTime = SystemClock.uptimeMillis();
		List heard = new ArrayList();

		WifiManager wifiManager = (WifiManager) scanner.context.getSystemService(Context.WIFI_SERVICE);
		// Without this lock the Wi-Fi driver may filter out incoming multicast datagrams, so the
		// server announcements could be missed.
		WifiManager.MulticastLock multicastLock = wifiManager.createMulticastLock("just some tag text");
		multicastLock.acquire();
		boolean firstCheck = true;
		boolean firstReport = true;
		while (!scanner.closed)
		{
			// updateTime is never moved, so after the first 300 ms this block runs on every pass,
			// that is, after each received datagram, since receive() blocks.
			if (SystemClock.uptimeMillis() - updateTime >= 300L) {
				if (firstCheck) {
					firstCheck = false;
					// The first check publishes whatever was heard so far, giving an early list
					// before the first 3.5 s window closes.
					CommDatagramClient.serverList.addAll(heard);
				}

				// 更新列表结束的处理
				if (CommDatagramClient.serverList.size() > 1) {
					// With two or more servers, the first report carries arg1 3 and later ones
					// arg1 2, both with what 2. A single server is reported each time with its
					// address in obj.
					if (firstReport) {
						firstReport = false;
						Message msg = this.scanner.handler.obtainMessage();
						msg.what = 2;
						// 多点处理
						msg.arg1 = 3;
						msg.sendToTarget();
					} else {
						Message msg = this.scanner.handler.obtainMessage();
						msg.what = 2;
						// 多点处理
						msg.arg1 = 2;
						msg.sendToTarget();
					}
				}
				else if (CommDatagramClient.serverList.size() == 1) {
					Message msg = this.scanner.handler.obtainMessage();
					msg.what = CommDatagramClient.stateOffline;
					// 单点处理
					msg.arg1 = CommDatagramClient.stateOnline;
					msg.obj = CommDatagramClient.serverList.get(0);
					firstReport = false;
					msg.sendToTarget();
				}

			}

			// 清空IP列表
			if (SystemClock.uptimeMillis() - lastClearTime >= 3500L) {
				// Every 3.5 s serverList is replaced by the senders heard in that window, and
				// heard starts empty. For example, hearing A, B and A again in one window makes
				// serverList [A, B].
				CommDatagramClient.serverList.clear();
				CommDatagramClient.serverList.addAll(heard);
				heard.clear();
				lastClearTime = SystemClock.uptimeMillis();
			}

			DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
			try
			{
				if (scanner.socket != null)
				{
					scanner.socket.receive(packet);
					// substring(1) drops the leading slash that InetAddress.toString() puts before
					// the address when no host name is known.
					scanner.serverIp = packet.getAddress().toString().substring(1);
					if (!scanner.serverIp.equals("0.0.0.0"))
					{
						int i = 0;
						// Linear search keeps heard free of duplicates.
						for (; i < heard.size(); ++i)
						{
							if (scanner.serverIp.equals(heard.get(i)))
								break;
						}
						if (i == heard.size())
							heard.add(scanner.serverIp);
						scanner.receiveBuffer = packet.getData();
						scanner.lastMessage = new String(packet.getData(), packet.getOffset(), packet.getLength());
					}
					continue;
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			// no socket or a receive error ends the scan, and the lock is released below
			break;
		}
		multicastLock.release();
	}
}
