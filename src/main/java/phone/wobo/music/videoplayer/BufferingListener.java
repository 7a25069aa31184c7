/*
 * Forwards MediaPlayer buffering updates to the activity, storing the latest percent in its
 * bufferPercent field before calling onBufferingProgress.
 */
package phone.wobo.music.videoplayer;

import android.media.MediaPlayer;

class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
	final BasePlayerActivity activity;

	BufferingListener(BasePlayerActivity activity) {
		this.activity = activity;
	}

	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		activity.bufferPercent = percent;
		activity.onBufferingProgress(mp, percent);
	}
}
