/*
 * Runs the looper that serialises every socket write for one TcpClient. run() installs a
 * TcpWriteHandler on it, and quit() stops it.
 */
package phone.wobo.music.control;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

class TcpLooperThread extends Thread {
	final TcpClient owner;
	/**
	 * Volatile because TcpConnectThread spins on this field from another thread until run() has
	 * created the handler.
	 */
	volatile Handler handler;

	public TcpLooperThread(TcpClient owner) {
		this.owner = owner;
		this.handler = null;
		android.os.Process.setThreadPriority(-20);
	}

	public void quit() {
		// Before run() has created the handler there is no looper to stop, so the call does
		// nothing.
		if (this.handler == null) {
			return;
		}
		Looper looper = handler.getLooper();
		if (looper == null) {
			return;
		}
		Log.d("CommTcpClientSocket", "quit looper");
		looper.quit();
	}

	public void run() {
		Looper.prepare();
		this.handler = new TcpWriteHandler(this);
		Looper.loop();
	}
}
