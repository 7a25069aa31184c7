/*
 * Once the media is prepared, sets the activity to state 2 with pause and seeking allowed, caches
 * the duration and video size, then seeks to any pending position. Playback starts here when the
 * target state is 3 and either the video size is unknown or the surface already matches it. Layout
 * and playback status are refreshed at the end in both branches.
 */
package phone.wobo.music.videoplayer;

import android.media.MediaPlayer;
import android.util.Log;

class PreparedListener implements MediaPlayer.OnPreparedListener {
	final BasePlayerActivity activity;

	PreparedListener(BasePlayerActivity activity) {
		this.activity = activity;
	}

	public void onPrepared(MediaPlayer mp) {
		Log.d("BasePlayerActivity", "onPrepared:trhead-"
				+ Thread.currentThread().getName() + ",mSeekWhenPrepared-"
				+ activity.seekWhenPrepared);
		activity.currentState = 2;
		activity.canPause = true;
		activity.canSeekBack = true;
		activity.canSeekForward = true;

		activity.duration = 0;

		activity.duration = activity.getDuration();
		activity.onMediaPrepared(activity.mediaPlayer);
		activity.videoWidth = mp.getVideoWidth();
		activity.videoHeight = mp.getVideoHeight();

		int seekToPosition = activity.seekWhenPrepared;
		Log.v("onPrepared", String.valueOf(seekToPosition));
		// A seekWhenPrepared of 0 means no pending seek.
		if (seekToPosition != 0) {
			activity.seekTo(seekToPosition);
		}
		// With a known size, the surface is first set to the video size. If the surface does not
		// yet have that size, playback is left to SurfaceCallback.surfaceChanged, which starts it
		// once the matching size arrives.
		if (activity.videoWidth != 0 && activity.videoHeight != 0) {
			activity.surfaceView.getHolder().setFixedSize(activity.videoWidth,
					activity.videoHeight);
			if (activity.surfaceWidth == activity.videoWidth
					&& activity.surfaceHeight == activity.videoHeight) {
				if (activity.targetState == 3) {
					activity.start();
				} else if (!activity.isPlaying() && seekToPosition == 0) {
					activity.showControlPanel();
				}
			}
			activity.updateSurfaceLayout();
		} else {
			if (activity.targetState == 3)
				activity.start();
			activity.updateSurfaceLayout();
		}

		activity.updatePlaybackStatus();
	}
}
