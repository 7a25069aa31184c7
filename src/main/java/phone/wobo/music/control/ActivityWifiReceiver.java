package phone.wobo.music.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import phone.wobo.music.R;
import phone.wobo.music.util.ToastUtil;

class ActivityWifiReceiver extends BroadcastReceiver
{
	final TVClientActivity activity;

	ActivityWifiReceiver(TVClientActivity a1)
	{
		this.activity = a1;
	}

	public void onReceive(Context paramContext, Intent paramIntent)
	{
		String str1 = paramIntent.getAction();
		if (str1.equals("cn.abel.action.connect"))
		{
			String str2 = paramIntent.getStringExtra("currentIp");
			// Closes the old connection first, so the static field holds only one client.
			if (TVClientActivity.client != null)
				TVClientActivity.client.disconnect();
			TVClientActivity.client = new TcpClient(str2, TVClientActivity.defaultPort, activity.handler);
			// The connect runs on its own thread, so its result arrives later through
			// activity.handler.
			TVClientActivity.client.connect();
		}
		else
		{
			if (!"android.net.wifi.WIFI_STATE_CHANGED".equals(str1))
				return;
			switch (paramIntent.getIntExtra("wifi_state", 0))
			{
				// Only state 1, WifiManager.WIFI_STATE_DISABLED, updates the screen.
				case 1:
					ToastUtil.showToast(activity, R.string.wifi_disable);
					activity.connectStatusText.setText(activity.getResources().getString(R.string.wifi_disable));
				default:
					break;
			}
		}
	}
}
