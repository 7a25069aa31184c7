/*
 * Listens for two broadcasts on behalf of TVClientActivity. A connect request carrying an IP
 * replaces the shared static client with a new TcpClient that reports to the activity's handler. A
 * Wi-Fi state change that reaches the disabled state shows a toast and status text. Every other
 * action is ignored.
 */
package phone.wobo.music.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import phone.wobo.music.R;
import phone.wobo.music.util.ToastUtil;

class ActivityWifiReceiver extends BroadcastReceiver
{
	final TVClientActivity activity;

	ActivityWifiReceiver(TVClientActivity activity)
	{
		this.activity = activity;
	}

	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		if (action.equals("cn.abel.action.connect"))
		{
			String ip = intent.getStringExtra("currentIp");
			// The old client is disconnected first, so its close frame is queued before the static
			// field points at the replacement.
			if (TVClientActivity.client != null)
				TVClientActivity.client.disconnect();
			TVClientActivity.client = new TcpClient(ip, TVClientActivity.defaultPort, activity.handler);
			TVClientActivity.client.connect();
		}
		else
		{
			if (!"android.net.wifi.WIFI_STATE_CHANGED".equals(action))
				return;
			// A missing extra falls back to 0, which is WIFI_STATE_DISABLING, so only an explicit
			// disabled state updates the UI.
			switch (intent.getIntExtra("wifi_state", 0))
			{
				case WifiManager.WIFI_STATE_DISABLED:
					ToastUtil.showToast(activity, R.string.wifi_disable);
					activity.connectStatusText.setText(activity.getResources().getString(R.string.wifi_disable));
				default:
					break;
			}
		}
	}
}
