/*
 * Dispatches messages posted to the activity's handler, which the activity gives to both the scan
 * client and the TCP client. Message codes other than 0 to 3 are ignored.
 */
package phone.wobo.music.control;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import phone.wobo.music.R;

class ActivityMessageHandler extends Handler {
	final TVClientActivity activity;

	ActivityMessageHandler(TVClientActivity activity) {
		this.activity= activity;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == TVClientActivity.msgInfoType) {
			if (msg.arg1 == TVClientActivity.argFirst) {
				// The payload is not carried in the message; it is read from the scan client's
				// fields at the moment the message is handled.
				activity.handleCommand(activity.ipClient.lastMessage);
			} else if (msg.arg1 == TVClientActivity.argSecond) {
				activity.handleProtocolMessage(activity.ipClient.receiveBuffer);
			}
		} else if (msg.what == TVClientActivity.msgDataType) {
			if (msg.arg1 == TVClientActivity.argFirst) {
				activity.handleCommand(TVClientActivity.client.address);
			} else if (msg.arg1 == TVClientActivity.argSecond) {
				// A non-byte[] obj, null included, is dropped without effect.
				if (msg.obj instanceof byte[]) {
					activity.handleProtocolMessage((byte[]) msg.obj);
				}
			}
		} else if (msg.what == 2) {
			// With code 2, arg1 3 opens the address list and arg1 2 broadcasts the action
			// IpAdressList listens for; other arg1 values do nothing.
			if (msg.arg1 == 3) {
				Log.d(" mMsgArg1IpSettingNotInit", "" + 3);
				Intent intent = new Intent(activity, IpAdressList.class);
				activity.startActivity(intent);
			} else if (msg.arg1 == 2) {
				Log.d(" mMsgArg1IpSettingInit", "" + 2);
				Intent intent = new Intent();
				intent.setAction("cn.abel.action.broadcast");
				activity.sendBroadcast(intent);
			}
		} else if (msg.what == 3) {
			activity.connectStatusText
					.setText(R.string.connection_state_disconnect);
			Intent intent = new Intent(activity, IpAdressList.class);
			activity.startActivity(intent);
		}
	}
}
