/*
 * Turns gestures on the activity's player view into control-panel, seek and volume actions. A tap
 * shows or toggles the control panel, depending on whether the resume icon is shown and whether
 * the player is ready. Once the player is ready, a mostly horizontal drag moves lastPosition by
 * seekStepMs and seeks, and a mostly vertical drag steps the volume. Before the player is ready, a
 * drag only shows the control panel.
 */
package phone.wobo.music.videoplayer;

import android.view.GestureDetector;
import android.view.MotionEvent;

import phone.wobo.music.player.DisplayUtil;

class GestureHandler implements GestureDetector.OnGestureListener {
	final WoboPlayerActivity activity;

	GestureHandler(WoboPlayerActivity activity) {
		this.activity = activity;
	}

	public boolean onSingleTapUp(MotionEvent e) {
		if (activity.playerView != null) {
			if (activity.isResumeIconShown()) {
				activity.refreshControls();
				activity.showControlPanel();
				return true;
			} else {
				if (!activity.playerView.isReady()) {
					activity.showControlPanel();
				} else {
					activity.toggleControlPanel();
					// When the player is ready, a tap toggles the panel and reports the tap as not
					// consumed.
					return false;
				}
			}
		}

		return false;
	}

	public void onShowPress(MotionEvent e) {
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		boolean result = true;
		if (activity.playerView != null) {
			if (activity.playerView == null || activity.playerView.isReady()) {
				// Equal distances count as horizontal (orientation 1).
				int orientation = Math.abs(distanceX) >= Math.abs(distanceY) ? 1
						: 2;
				if (orientation == 1) { // Horizontal
					// A drag of at least 10 dp steps back by seekStepMs, never going below
					// seekStepMs itself.
					if (distanceX >= DisplayUtil.dpToPx(activity
							.getApplicationContext(), 10.0f)) { // prev
						if (activity.lastPosition > activity.seekStepMs) {
							activity.lastPosition -= activity.seekStepMs;
						} else {
							activity.lastPosition = activity.seekStepMs;
						}
					} else if (distanceX <= -DisplayUtil.dpToPx(
							activity.getApplicationContext(), 10.0f)) { // next

						// Near the end, a forward drag lands 10 s before the end instead of
						// stepping; with lastDuration 100000 and lastPosition 88000, the position
						// becomes 90000.
						if (activity.lastPosition < activity.lastDuration - 16000l) {
							activity.lastPosition += activity.seekStepMs;
						} else {
							activity.lastPosition = activity.lastDuration - 10000l;
						}
					}
					// A seek happens only when the position lies strictly between 0 and a known,
					// positive lastDuration.
					if (activity.lastPosition > 0
							&& activity.lastPosition < activity.lastDuration && activity.lastDuration > 0) {
						activity.seekTo((int) activity.lastPosition);
					}
				} else {
					if (distanceY >= DisplayUtil.dpToPx(activity
							.getApplicationContext(), 10.0f)) {
						// adjustVolume runs before the local counter is checked, so it is still
						// called when the counter is already at its bound.
						activity.adjustVolume(1);
						// volume follows the volume steps, held between 0 and maxVolume.
						if (activity.volume < activity.maxVolume) {
							activity.volume++;
						}
					} else if (distanceY <= -DisplayUtil.dpToPx(
							activity.getApplicationContext(), 10.0f)) {
						activity.adjustVolume(-1);
						if (activity.volume > 0) {
							activity.volume--;
						}
					}

				}
				// Once the player is ready, the scroll is reported as not consumed.
				result = false;
			} else { // media not ready yet
				activity.showControlPanel();
			}
		}
		return result;

	}

	public void onLongPress(MotionEvent e) {
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	public boolean onDown(MotionEvent e) {
		return false;
	}
}
