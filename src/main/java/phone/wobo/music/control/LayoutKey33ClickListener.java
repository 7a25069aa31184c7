package phone.wobo.music.control;

import android.view.View;

class LayoutKey33ClickListener implements View.OnClickListener
{
	final TVClientLayout layout;

	LayoutKey33ClickListener(TVClientLayout paramTVClientLayout)
	{
		this.layout = paramTVClientLayout;
	}

	public void onClick(View paramView)
	{
		// Clicks made before a connection exists are dropped, not queued.
		if (TVClientLayout.client != null)
		{
			byte[] arrayOfByte = new byte[1];
			arrayOfByte[0] = 33;
			TVClientLayout.client.send(arrayOfByte);
		}
	}
}
