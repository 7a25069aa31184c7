/*
 * Logs each MediaPlayer info event and lets the activity's onMediaInfo decide the return value,
 * which tells MediaPlayer whether the event was handled.
 */
package phone.wobo.music.videoplayer;

import android.media.MediaPlayer;
import android.util.Log;

class InfoListener implements MediaPlayer.OnInfoListener {
	final BasePlayerActivity activity;

	InfoListener(BasePlayerActivity player) {
		this.activity = player;
	}

	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		Log.d("BasePlayerActivity", "onInfo, what:" + what + ", extra:"
				+ extra);
		return activity.onMediaInfo(mp, what, extra);
	}
}
