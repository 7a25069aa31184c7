package phone.wobo.music.control;

import android.os.SystemClock;

class RightButtonRepeatThreadAlt extends Thread
{
	final RightButtonTouchListenerAlt listener;

	RightButtonRepeatThreadAlt(RightButtonTouchListenerAlt paramRightButtonTouchListenerAlt)
	{
		this.listener = paramRightButtonTouchListenerAlt;
	}

	public void run()
	{
		// Sends at once on press, then every 200 ms while the button is held.
		while (true)
		{
			// The flag is checked before each send, so at most one send follows release.
			if (!listener.layout.rightPressed || listener.repeater != this)
				return;

			if (TVClientLayout.client != null)
			{
				byte[] arrayOfByte = new byte[1];
				arrayOfByte[0] = 34;
				TVClientLayout.client.send(arrayOfByte);
			}

			SystemClock.sleep(200L);
		}

	}
}
