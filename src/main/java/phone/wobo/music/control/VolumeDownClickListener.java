/*
 * Sends the single byte 52 through TVClientActivity's static TCP client when one exists; unlike
 * the arrow keys it does not vibrate.
 */
package phone.wobo.music.control;

import android.view.View;

class VolumeDownClickListener implements View.OnClickListener {

	final TVClientActivity activity;

	VolumeDownClickListener(TVClientActivity activity) {
		this.activity= activity;
	}
	@Override
	public void onClick(View arg0) {
		if (TVClientActivity.client != null) {
			byte[] buf = new byte[] { (byte) 52};
			TVClientActivity.client.send(buf);
					}
	}

}
