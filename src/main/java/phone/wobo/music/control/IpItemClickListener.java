/*
 * Reads the row's address from the adapter and hands it to connect, which ManualIpClickListener
 * also uses for typed addresses. connect broadcasts first and finishes the list afterwards, so the
 * remote screen receives the address while the list closes.
 */
package phone.wobo.music.control;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Connects to the chosen address: the remote screen beneath the list connects when it hears
 * "cn.abel.action.connect" with the address as "currentIp", and the list closes back to it.
 */
class IpItemClickListener implements AdapterView.OnItemClickListener {
	final IpAdressList activity;

	IpItemClickListener(IpAdressList activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		connect(activity, (String) parent.getItemAtPosition(position));
	}

	static void connect(IpAdressList activity, String ip) {
		Intent intent = new Intent("cn.abel.action.connect");
		intent.putExtra("currentIp", ip);
		activity.sendBroadcast(intent);
		activity.finish();
	}
}
