/*
 * Started by LayoutRightTouchListener on each press; it repeats byte 34 until keyHeld is cleared
 * or a newer press's thread replaces it as repeater.
 */
package phone.wobo.music.control;

import android.os.SystemClock;

class LayoutRightRepeatThread extends Thread
{
	final LayoutRightTouchListener listener;

	LayoutRightRepeatThread(LayoutRightTouchListener listener)
	{
		this.listener = listener;
	}

	public void run()
	{
		// Sends at once on press, then every 200 ms while the button is held.
		while (true)
		{
			// The flag is checked before each send, so at most one send follows release.
			if (!listener.layout.keyHeld || listener.repeater != this)
				return;

			if (TVClientLayout.client != null)
			{
				byte[] buf = new byte[1];
				buf[0] = 34;
				TVClientLayout.client.send(buf);
			}

			// SystemClock.sleep ignores interrupts, so only the check at the top of the loop ends
			// the thread.
			SystemClock.sleep(200L);
		}

	}
}
