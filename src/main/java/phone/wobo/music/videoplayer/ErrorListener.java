/*
 * Handles MediaPlayer errors by setting both states to -1 and scheduling a message with what 6 on
 * the activity's handler, carrying the error codes and the player.
 */
package phone.wobo.music.videoplayer;

import android.media.MediaPlayer;
import android.os.Message;
import android.util.Log;

class ErrorListener implements MediaPlayer.OnErrorListener {
	final BasePlayerActivity activity;

	ErrorListener(BasePlayerActivity activity) {
		this.activity = activity;
	}

	public boolean onError(MediaPlayer mp, int what, int extra) {
		Log.d("BasePlayerActivity", "Error: what=" + what + ",extra="
				+ extra);
		activity.currentState = -1;
		activity.targetState = -1;
		
		Message msg = new Message();
		msg.what = 6;
		msg.arg1 = what;
		msg.arg2 = extra;
		msg.obj = mp;
		// The message arrives five seconds later; returning true tells MediaPlayer the error was
		// handled, so no completion callback follows.
		activity.handler.sendMessageDelayed(msg, 5 * 1000);

		return true;
	}
}
