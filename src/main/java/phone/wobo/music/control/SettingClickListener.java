/*
 * Opens the server address list on click, with no vibration and no TCP client needed, so it works
 * before connecting.
 */
package phone.wobo.music.control;

import android.content.Intent;
import android.view.View;

class SettingClickListener implements View.OnClickListener {

	final TVClientActivity activity;

	SettingClickListener(TVClientActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(activity, IpAdressList.class);
		activity.startActivity(intent);
	}

}
