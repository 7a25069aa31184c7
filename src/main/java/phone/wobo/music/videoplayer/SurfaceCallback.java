/*
 * Ties the surface lifecycle to the player: creating the surface stores the holder and opens the
 * video, and destroying it clears the holder and releases the player. A size change starts
 * playback, after any pending seek, only when a player exists, the target state is 3 and the
 * surface matches the video size.
 */
package phone.wobo.music.videoplayer;

import android.view.SurfaceHolder;

class SurfaceCallback implements SurfaceHolder.Callback {
	SurfaceCallback(BasePlayerActivity activity) {
		this.activity = activity;
	}

	public void surfaceChanged(SurfaceHolder surfaceholder, int format, int w,
			int h) {
		activity.surfaceWidth = w;
		activity.surfaceHeight = h;
		boolean isValidState = activity.targetState == 3;
		boolean hasValidSize = activity.videoWidth == w && activity.videoHeight == h;
		if (activity.mediaPlayer != null && isValidState && hasValidSize) {
			if (activity.seekWhenPrepared != 0) {
				activity.seekTo(activity.seekWhenPrepared);
			}
			activity.start();
		}
	}

	public void surfaceCreated(SurfaceHolder holder) {
		activity.surfaceHolder = holder;
		activity.openVideo();
	}

	public void surfaceDestroyed(SurfaceHolder surfaceholder) {
		activity.surfaceHolder = null;
		activity.release(true);
	}

	final BasePlayerActivity activity;
}
