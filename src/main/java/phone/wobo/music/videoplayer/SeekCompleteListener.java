/*
 * After each seek finishes, refreshes the activity's playback status first and then calls its
 * onSeekCompleted hook with the player.
 */
package phone.wobo.music.videoplayer;

import android.media.MediaPlayer;
import android.util.Log;

class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
	final BasePlayerActivity activity;

	SeekCompleteListener(BasePlayerActivity activity) {
		this.activity = activity;
	}

	public void onSeekComplete(MediaPlayer mp) {
		Log.d("BasePlayerActivity", "onSeekComplete");

		activity.updatePlaybackStatus();
		
		activity.onSeekCompleted(mp);

	}
}
