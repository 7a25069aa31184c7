/*
 * Redraws through the adapter, whose notifyDataSetChanged copies ipList again; the list's adapter
 * must be set before the first broadcast arrives, or onReceive throws.
 */
package phone.wobo.music.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Shows the address list anew when the scan reports its servers ("cn.abel.action.broadcast").
 */
class IpBroadcastReceiver extends BroadcastReceiver {
	final IpAdressList activity;

	IpBroadcastReceiver(IpAdressList activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.adapter.notifyDataSetChanged();
	}
}
