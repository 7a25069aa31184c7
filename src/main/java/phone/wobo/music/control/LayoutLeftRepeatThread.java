/*
 * Started by LayoutLeftTouchListener on each press; it repeats byte 33 until the layout's keyHeld
 * is cleared or a newer press takes its place as repeater.
 */
package phone.wobo.music.control;

import android.os.SystemClock;

class LayoutLeftRepeatThread extends Thread
{
	final LayoutLeftTouchListener listener;

	LayoutLeftRepeatThread(LayoutLeftTouchListener listener)
	{
		this.listener = listener;
	}

	public void run()
	{
		// Sends at once on press, then every 200 ms while the button is held.
		while (true)
		{
			// The flag is checked before each send, so at most one send follows release.
			if (!this.listener.layout.keyHeld || this.listener.repeater != this)
				return;
			if (TVClientLayout.client != null)
			{
				byte[] buf = new byte[1];
				buf[0] = 33;
				TVClientLayout.client.send(buf);
			}
			// SystemClock.sleep ignores interrupts, so the thread ends only through the check
			// above.
			SystemClock.sleep(200L);
		}
	}
}
