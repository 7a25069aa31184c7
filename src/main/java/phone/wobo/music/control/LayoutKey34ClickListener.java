package phone.wobo.music.control;

import android.view.View;

class LayoutKey34ClickListener implements View.OnClickListener
{
	final TVClientLayout layout;

	LayoutKey34ClickListener(TVClientLayout paramTVClientLayout)
	{
		this.layout = paramTVClientLayout;
	}

	public void onClick(View paramView)
	{
		// Clicks made before a connection exists are dropped, not queued.
		if (TVClientLayout.client != null)
		{
			byte[] arrayOfByte = new byte[1];
			arrayOfByte[0] = 34;
			TVClientLayout.client.send(arrayOfByte);
		}
	}
}
