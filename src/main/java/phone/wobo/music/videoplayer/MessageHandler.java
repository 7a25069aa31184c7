/*
 * Runs on the thread whose Looper was current when it was created, and passes every message to the
 * activity's handlePlayerMessage.
 */
package phone.wobo.music.videoplayer;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {
	final BasePlayerActivity activity;

	MessageHandler(BasePlayerActivity owner) {
		activity = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.handlePlayerMessage(msg);
	}
}
