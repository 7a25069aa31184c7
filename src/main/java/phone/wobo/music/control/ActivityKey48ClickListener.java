package phone.wobo.music.control;

import android.view.View;

class ActivityKey48ClickListener implements View.OnClickListener
{
	final TVClientActivity activity;

	ActivityKey48ClickListener(TVClientActivity a1)
	{
		this.activity = a1;
	}

	public void onClick(View localView)
	{
		// Clicks made before a connection exists are dropped, not queued.
		if (TVClientActivity.client != null)
		{
			byte[] arrayOfByte = new byte[1];
			// A single command byte; TcpClient.send adds the length prefix.
			arrayOfByte[0] = 48;
			TVClientActivity.client.send(arrayOfByte);
		}
	}
}
