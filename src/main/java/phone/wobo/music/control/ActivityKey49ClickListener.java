package phone.wobo.music.control;

import android.view.View;

class ActivityKey49ClickListener implements View.OnClickListener
{
	final TVClientActivity activity;

	ActivityKey49ClickListener(TVClientActivity a1)
	{
		this.activity = a1;
	}

	public void onClick(View localView)
	{
		// Runs before the client check, so the phone vibrates even when nothing is sent.
		Vibration.vibrate2(activity);

		if (TVClientActivity.client != null)
		{
			byte[] arrayOfByte = new byte[1];
			arrayOfByte[0] = 49;
			TVClientActivity.client.send(arrayOfByte);
		}
	}
}
