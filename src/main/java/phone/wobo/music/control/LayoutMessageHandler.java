/*
 * Carries out what the remote layout's network threads post: commands and protocol payloads go to
 * the layout, and scan and connection events change the status label. Info messages read
 * ipClient's fields only when they are handled, while data messages bring their bytes in obj.
 * super.handleMessage runs first and changes nothing here.
 */
package phone.wobo.music.control;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import phone.wobo.music.R;

class LayoutMessageHandler extends Handler
{
	final TVClientLayout layout;

	LayoutMessageHandler(TVClientLayout layout)
	{
		this.layout = layout;
	}

	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		// Info and data messages pick their payload by arg1: first means a command, second means a
		// protocol message.
		if (msg.what == TVClientLayout.msgInfoType)
		{
			if (msg.arg1 == TVClientLayout.argFirst)
				layout.handleCommand(layout.ipClient.lastMessage);
			else if (msg.arg1 == TVClientLayout.argSecond)
				layout.handleProtocolMessage(layout.ipClient.receiveBuffer);
		}
		else if (msg.what == TVClientLayout.msgDataType)
		{
			if (msg.arg1 == TVClientLayout.argFirst)
			{
				// Hands the client's address to handleCommand; the static client must be set when
				// this message arrives, or this throws.
				layout.handleCommand(TVClientLayout.client.address);
			}
			else if (msg.arg1 == TVClientLayout.argSecond)
			{
				// Packets arrive as byte arrays in obj; any other payload is ignored.
				if (!(msg.obj instanceof byte[]))
					return;
				layout.handleProtocolMessage((byte[])msg.obj);
			}
		}
		else
		{
			// The scan thread posts what 2. Its arg1 is 3 on the first report of several servers
			// and 2 on later reports.
			if (msg.what == 2)
			{
				if (msg.arg1 == 3)
				{
					layout.connectStatusText.setText(R.string.connection_state_disconnect);
				}
				else if (msg.arg1 == 2)
				{
					// The broadcast goes out before the label changes to connected.
					Intent intent = new Intent();
					intent.setAction("cn.abel.action.broadcast");
					// Tells an open IpAdressList to reload its rows, through its
					// IpBroadcastReceiver.
					layout.context.sendBroadcast(intent);
					layout.connectStatusText.setText(R.string.connection_state_connected);
				}
			}

			// The TCP threads post what 3 when a connect fails or a live socket is closed. The
			// user is then sent to pick an address.
			if (msg.what == 3)
			{
				layout.connectStatusText.setText(R.string.connection_state_disconnect);

				// Opens from the layout's context; IpAdressList then broadcasts the chosen address
				// back to the remote.
				Intent intent = new Intent(layout.context, IpAdressList.class);
				layout.context.startActivity(intent);
			}
		}
	}
}
