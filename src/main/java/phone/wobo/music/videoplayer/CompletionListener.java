/*
 * When playback completes, sets both the activity's current and target state to 5, then passes the
 * activity's own mediaPlayer field, not the callback argument, to onMediaCompletion.
 */
package phone.wobo.music.videoplayer;

import android.media.MediaPlayer;
import android.util.Log;

class CompletionListener implements MediaPlayer.OnCompletionListener {
	final BasePlayerActivity activity;

	CompletionListener(
			BasePlayerActivity activity) {
		this.activity = activity;
	}

	public void onCompletion(MediaPlayer mp) {
		Log.d("BasePlayerActivity", "onCompletion");
		activity.currentState = 5;
		activity.targetState = 5;

		activity.onMediaCompletion(activity.mediaPlayer);
	}
}
