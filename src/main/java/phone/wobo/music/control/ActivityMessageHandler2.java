package phone.wobo.music.control;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import phone.wobo.music.R;

class ActivityMessageHandler2 extends Handler
{
	final TVClientLayout layout;

	ActivityMessageHandler2(TVClientLayout a1)
	{
		this.layout = a1;
	}

	public void handleMessage(Message paramMessage)
	{
		super.handleMessage(paramMessage);
		// Info and data messages pick their payload by arg1: first means a command, second means a
		// protocol message.
		if (paramMessage.what == TVClientLayout.msgInfoType)
		{
			if (paramMessage.arg1 == TVClientLayout.argFirst)
				layout.handleCommand(layout.ipClient.lastMessage);
			else if (paramMessage.arg1 == TVClientLayout.argSecond)
				layout.handleProtocolMessage(layout.ipClient.receiveBuffer);
		}
		else if (paramMessage.what == TVClientLayout.msgDataType)
		{
			if (paramMessage.arg1 == TVClientLayout.argFirst)
			{
				layout.handleCommand(TVClientLayout.client.address);
			}
			else if (paramMessage.arg1 == TVClientLayout.argSecond)
			{
				// Packets arrive as byte arrays in obj; any other payload is ignored.
				if (!(paramMessage.obj instanceof byte[]))
					return;
				layout.handleProtocolMessage((byte[])paramMessage.obj);
			}
		}
		else
		{
			// The scan thread posts what 2. Its arg1 is 3 on the first report of several servers
			// and 2 on later reports.
			if (paramMessage.what == 2)
			{
				if (paramMessage.arg1 == 3)
				{
					layout.connectStatusText.setText(R.string.connection_state_disconnect);
				}
				else if (paramMessage.arg1 == 2)
				{
					// The broadcast goes out before the label changes to connected.
					Intent wifi_change_action = new Intent();
					wifi_change_action.setAction("cn.abel.action.broadcast");
					layout.context.sendBroadcast(wifi_change_action);
					layout.connectStatusText.setText(R.string.connection_state_connected);
				}
			}

			// The TCP threads post what 3 when a connect fails or a live socket is closed. The
			// user is then sent to pick an address.
			if (paramMessage.what == 3)
			{
				layout.connectStatusText.setText(R.string.connection_state_disconnect);

				Intent Intent1 = new Intent(layout.context, IpAdressList.class);
				layout.context.startActivity(Intent1);
			}
		}
	}
}
