package phone.wobo.music.control;

import android.view.View;

class ActivityKey35ClickListener implements View.OnClickListener
{
	final TVClientActivity activity;

	ActivityKey35ClickListener(TVClientActivity a1)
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
			arrayOfByte[0] = 35;
			TVClientActivity.client.send(arrayOfByte);
		}
	}
}
