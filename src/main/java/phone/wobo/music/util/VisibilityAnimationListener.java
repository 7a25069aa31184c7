/*
 * Keeps an image view visible only while an animation it listens to is running: it is shown when
 * the animation starts and set to GONE when it ends, and repeats change nothing.
 */
package phone.wobo.music.util;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

class VisibilityAnimationListener implements Animation.AnimationListener {
	private final ImageView imageView;

	VisibilityAnimationListener(ImageView imageView) {
		this.imageView = imageView;
	}

	public void onAnimationEnd(Animation animation) {
		imageView.setVisibility(View.GONE);
	}

	public void onAnimationRepeat(Animation animation) {
		// no-op
	}

	public void onAnimationStart(Animation animation) {
		imageView.setVisibility(View.VISIBLE);
	}
}
