/*
 * A TVClientActivity button: it vibrates first, then sends the single byte 50 over the static
 * client when one exists.
 */
package phone.wobo.music.control;

import android.view.View;

class MenuClickListener implements View.OnClickListener
{
	final TVClientActivity activity;

	MenuClickListener(TVClientActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		// Runs before the client check, so the phone vibrates even when nothing is sent.
		Vibration.vibrate(activity);

		if (TVClientActivity.client != null)
		{
			byte[] buf = new byte[1];
			buf[0] = 50;
			TVClientActivity.client.send(buf);
		}
	}
}
