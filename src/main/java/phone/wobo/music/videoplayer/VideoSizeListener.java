/*
 * Copies the player's current video dimensions into the owning activity's videoWidth and
 * videoHeight fields whenever the size changes.
 */
package phone.wobo.music.videoplayer;

import android.media.MediaPlayer;

class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
	
	final BasePlayerActivity owner;
	
	VideoSizeListener(BasePlayerActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		owner.videoWidth = mp.getVideoWidth();
		owner.videoHeight = mp.getVideoHeight();
	}

}
