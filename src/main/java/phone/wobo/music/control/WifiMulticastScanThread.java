package phone.wobo.music.control;

import android.net.wifi.WifiManager;
import android.os.Message;
import android.os.SystemClock;

import java.io.IOException;
import java.net.DatagramPacket;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects the distinct sender addresses of datagrams on scanner.socket2 and reports the server
 * count to handler2 until scanner.closed is set.
 */
class WifiMulticastScanThread extends Thread
{
	final CommDatagramClient scanner;

	WifiMulticastScanThread(CommDatagramClient paramCommDatagramClient)
	{
		this.scanner = paramCommDatagramClient;
	}

	public void run()
	{
		byte[] arrayOfByte = new byte[2048];
		long updateTime = SystemClock.uptimeMillis();
		long lastClearTime = SystemClock.uptimeMillis();
		List localList1 = new ArrayList();

		WifiManager wifimanager = (WifiManager) scanner.context.getSystemService("wifi");
		// Wi-Fi delivers multicast packets only while this lock is held. It is released when the
		// loop ends or a receive fails.
		WifiManager.MulticastLock multicastLock = wifimanager.createMulticastLock("just some tag text");
		multicastLock.acquire();
		boolean bFirstCheck = true;
		boolean bUpdate = true;
		while (!scanner.closed)
		{
			// updateTime is never reset, so after the first 300 ms this block runs on every pass.
			if (SystemClock.uptimeMillis() - updateTime >= 300L) {
				if (bFirstCheck) {
					bFirstCheck = false;
					// The first report uses the addresses heard so far and does not wait for the
					// 3.5 s rebuild.
					CommDatagramClient.serverList.addAll(localList1);
				}

				// 更新列表结束的处理
				if (CommDatagramClient.serverList.size() > 1) {
					// Several servers: arg1 is 3 on the first report and 2 on every later one.
					if (bUpdate) {
						bUpdate = false;
						Message localMessage0 = this.scanner.handler2.obtainMessage();
						localMessage0.what = 2;
						// 多点处理
						localMessage0.arg1 = 3;
						localMessage0.sendToTarget();
					} else {
						Message localMessage = this.scanner.handler2.obtainMessage();
						localMessage.what = 2;
						// 多点处理
						localMessage.arg1 = 2;
						localMessage.sendToTarget();
					}
				}
				else if (CommDatagramClient.serverList.size() == 1) {
					// A single server is reported with its address in obj.
					Message localMessage = this.scanner.handler2.obtainMessage();
					localMessage.what = CommDatagramClient.stateOffline;
					// 单点处理
					localMessage.arg1 = CommDatagramClient.stateOnline;
					localMessage.obj = CommDatagramClient.serverList.get(0);
					bUpdate = false;
					localMessage.sendToTarget();
				}

			}

			// 清空IP列表
			if (SystemClock.uptimeMillis() - lastClearTime >= 3500L) {
				// Every 3.5 s serverList is rebuilt from the addresses heard since the last
				// rebuild, so a silent server drops out within one period.
				CommDatagramClient.serverList.clear();
				CommDatagramClient.serverList.addAll(localList1);
				localList1.clear();
				lastClearTime = SystemClock.uptimeMillis();
			}

			DatagramPacket localDatagramPacket = new DatagramPacket(arrayOfByte, arrayOfByte.length);
			try
			{
				if (scanner.socket2 != null)
				{
					// receive blocks, so the closed flag and both timers are checked again only
					// after a packet arrives.
					scanner.socket2.receive(localDatagramPacket);
					scanner.serverIp = localDatagramPacket.getAddress().toString().substring(1);
					if (!scanner.serverIp.equals("0.0.0.0"))
					{
						int i = 0;
						// Linear search keeps localList1 free of duplicates.
						for (; i < localList1.size(); ++i)
						{
							if (scanner.serverIp.equals(localList1.get(i)))
								break;
						}
						if (i == localList1.size())
							localList1.add(scanner.serverIp);
						// This is the shared receive array itself, overwritten by the next packet.
						scanner.receiveBuffer = localDatagramPacket.getData();
						scanner.lastMessage = new String(localDatagramPacket.getData(), localDatagramPacket.getOffset(), localDatagramPacket.getLength());
					}
					// Only the success path loops again. Falling through ends the thread.
					continue;
				}
			}
			catch (IOException localIOException)
			{
				localIOException.printStackTrace();
			}
			// no socket or a receive error ends the scan, and the lock is released below
			break;
		}
		multicastLock.release();
	}
}
