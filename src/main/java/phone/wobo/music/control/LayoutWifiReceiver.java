package phone.wobo.music.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import phone.wobo.music.R;
import phone.wobo.music.util.ToastUtil;

class LayoutWifiReceiver extends BroadcastReceiver
{
	final TVClientLayout layout;

	LayoutWifiReceiver(TVClientLayout a1)
	{
		this.layout = a1;
	}

	public void onReceive(Context paramContext, Intent paramIntent)
	{
		String str1 = paramIntent.getAction();
		if (str1.equals("cn.abel.action.connect"))
		{
			String str2 = paramIntent.getStringExtra("currentIp");
			// Disconnects the previous client first, so only one connection is held in the static
			// field.
			if (TVClientLayout.client != null)
				TVClientLayout.client.disconnect();
			TVClientLayout.client = new TcpClient(str2, TVClientLayout.defaultPort, layout.handler);
			// Connecting happens on another thread, and failures arrive as what 3 on
			// layout.handler.
			TVClientLayout.client.connect();
		}
		else
		{
			if (!"android.net.wifi.WIFI_STATE_CHANGED".equals(str1))
				return;
			switch (paramIntent.getIntExtra("wifi_state", 0))
			{
				// Only WifiManager.WIFI_STATE_DISABLED (1) shows the toast and status text.
				case 1:
					ToastUtil.showToast(layout.context, R.string.wifi_disable);
					layout.connectStatusText.setText(layout.context.getResources().getString(R.string.wifi_disable));
				default:
					break;
			}
		}
	}
}
