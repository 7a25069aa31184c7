/*
 * Routes the button through onBackPressed, so the button acts exactly as the hardware back key
 * does on the list.
 */
package phone.wobo.music.control;

import android.view.View;

/**
 * The address list's back button: back to the remote screen beneath.
 */
class BackClickListener implements View.OnClickListener {
	final IpAdressList activity;

	BackClickListener(IpAdressList activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.onBackPressed();
	}
}
