/*
 * A TVClientLayout button: a plain click sends byte 33 once; holding the button repeats it through
 * LayoutLeftTouchListener.
 */
package phone.wobo.music.control;

import android.view.View;

class LayoutLeftClickListener implements View.OnClickListener
{
	final TVClientLayout layout;

	LayoutLeftClickListener(TVClientLayout layout)
	{
		this.layout = layout;
	}

	public void onClick(View v)
	{
		// Clicks made before a connection exists are dropped, not queued.
		if (TVClientLayout.client != null)
		{
			byte[] buf = new byte[1];
			buf[0] = 33;
			TVClientLayout.client.send(buf);
		}
	}
}
