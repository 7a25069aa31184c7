/*
 * A SurfaceView that keeps its activity, so that isReady can ask whether the player is in states 2
 * to 5.
 */
package phone.wobo.music.videoplayer;

import android.view.SurfaceView;

/**
 * The surface that the video shows on; it is ready once the player has prepared its media.
 */
class PlayerView extends SurfaceView {
	final BasePlayerActivity activity;

	PlayerView(BasePlayerActivity activity) {
		super(activity);
		this.activity = activity;
	}

	boolean isReady() {
		return activity.isInPlaybackState();
	}
}
