/*
 * Holds the MediaController and the helpers around it: overlays are added to the window content
 * above the video, and the bar's hiding and key events decide whether the surface or the bar gets
 * focus.
 */
package phone.wobo.music.videoplayer;

import android.view.View;
import android.widget.FrameLayout;

/**
 * The player with its control bar (MediaController), whose clock and title lie over the video.
 */
public abstract class MediaPlayerActivity extends BasePlayerActivity {
	MediaController mediaController;

	void addOverlayView(View view, FrameLayout.LayoutParams params) {
		addContentView(view, params);
	}

	/** Once the bar hides, the keys go to the video again. */
	void onControllerHidden() {
		surfaceView.requestFocus();
	}

	/** A key on the bar's seek bar keeps the bar showing, with the seek bar taking the keys. */
	void onControllerKey() {
		mediaController.show(true);
	}
}
