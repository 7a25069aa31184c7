package phone.wobo.music.control;

import android.view.View;

class LayoutKey51ClickListener implements View.OnClickListener
{
	final TVClientLayout layout;

	LayoutKey51ClickListener(TVClientLayout a1)
	{
		this.layout = a1;
	}

	public void onClick(View localView)
	{
		// Clicks made before a connection exists are dropped, not queued.
		if (TVClientLayout.client != null)
		{
			byte[] arrayOfByte = new byte[1];
			arrayOfByte[0] = 51;
			TVClientLayout.client.send(arrayOfByte);
		}
	}
}
