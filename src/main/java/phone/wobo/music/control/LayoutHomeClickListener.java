/*
 * A TVClientLayout button: a click sends the single byte 48 over the static client, the same byte
 * as HomeClickListener.
 */
package phone.wobo.music.control;

import android.view.View;

class LayoutHomeClickListener implements View.OnClickListener
{
	final TVClientLayout layout;

	LayoutHomeClickListener(TVClientLayout layout)
	{
		this.layout = layout;
	}

	public void onClick(View v)
	{
		// Clicks made before a connection exists are dropped, not queued.
		if (TVClientLayout.client != null)
		{
			byte[] buf = new byte[1];
			buf[0] = 48;
			TVClientLayout.client.send(buf);
		}
	}
}
