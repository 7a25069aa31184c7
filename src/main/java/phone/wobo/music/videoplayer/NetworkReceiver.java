/*
 * For each broadcast it is registered for, checks network availability with
 * JsonSerializer.isNetworkAvailable and passes the true or false result to the activity's
 * onNetworkStateChanged.
 */
package phone.wobo.music.videoplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import phone.wobo.music.util.JsonSerializer;

class NetworkReceiver extends BroadcastReceiver {
	final BasePlayerActivity activity;

	NetworkReceiver(BasePlayerActivity activity) {
		this.activity = activity;
	}

	public void onReceive(Context context, Intent intent) {
		boolean isConnected = JsonSerializer.isNetworkAvailable(context);
		activity.onNetworkStateChanged(isConnected);
	}
}
