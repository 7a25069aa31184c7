/*
 * Handles the same broadcasts as ActivityWifiReceiver, but for TVClientLayout. A connect broadcast
 * swaps TVClientLayout's static client for a new TcpClient that reports to the layout's handler. A
 * Wi-Fi disabled state shows a toast and status text through the layout's context.
 */
package phone.wobo.music.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import phone.wobo.music.R;
import phone.wobo.music.util.ToastUtil;

class LayoutWifiReceiver extends BroadcastReceiver
{
	final TVClientLayout layout;

	LayoutWifiReceiver(TVClientLayout layout)
	{
		this.layout = layout;
	}

	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		if (action.equals("cn.abel.action.connect"))
		{
			String ip = intent.getStringExtra("currentIp");
			// Disconnecting first queues a close frame on the old client's writer, so the previous
			// socket is shut down while the replacement connects.
			if (TVClientLayout.client != null)
				TVClientLayout.client.disconnect();
			TVClientLayout.client = new TcpClient(ip, TVClientLayout.defaultPort, layout.handler);
			TVClientLayout.client.connect();
		}
		else
		{
			if (!"android.net.wifi.WIFI_STATE_CHANGED".equals(action))
				return;
			switch (intent.getIntExtra("wifi_state", 0))
			{
				case WifiManager.WIFI_STATE_DISABLED:
					ToastUtil.showToast(layout.context, R.string.wifi_disable);
					layout.connectStatusText.setText(layout.context.getResources().getString(R.string.wifi_disable));
				default:
					break;
			}
		}
	}
}
