/*
 * Vibrates on every click, then sends the single byte 36 through TVClientActivity's static TCP
 * client, if one exists.
 */
package phone.wobo.music.control;

import android.view.View;

class DownClickListener implements View.OnClickListener {

	final TVClientActivity activity;

	DownClickListener(TVClientActivity activity) {
		this.activity= activity;
	}
	@Override
	public void onClick(View arg0) {
		Vibration.vibrate(activity);
		if (TVClientActivity.client != null) {
			byte[] buf = new byte[] { (byte) 36 };
			TVClientActivity.client.send(buf);
					}
	}

}
