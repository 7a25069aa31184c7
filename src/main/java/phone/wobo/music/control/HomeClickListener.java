/*
 * A TVClientActivity button that sends the byte 48 over the static client; unlike the back, OK and
 * menu buttons, it does not vibrate.
 */
package phone.wobo.music.control;

import android.view.View;

class HomeClickListener implements View.OnClickListener
{
	final TVClientActivity activity;

	HomeClickListener(TVClientActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		// Clicks made before a connection exists are dropped, not queued.
		if (TVClientActivity.client != null)
		{
			byte[] buf = new byte[1];
			// A single command byte; TcpClient.send adds the length prefix.
			buf[0] = 48;
			TVClientActivity.client.send(buf);
		}
	}
}
