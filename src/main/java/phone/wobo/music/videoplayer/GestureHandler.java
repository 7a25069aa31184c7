package phone.wobo.music.videoplayer;

import android.view.GestureDetector;
import android.view.MotionEvent;

import phone.wobo.music.player.DisplayUtil;

class GestureHandler implements GestureDetector.OnGestureListener {
	final WoboPlayerActivity activity;

	GestureHandler(WoboPlayerActivity activity) {
		this.activity = activity;
	}

	/**
	 * Returns true only when the resume icon was shown; the tap then refreshes and shows the
	 * controls.
	 */
	public boolean onSingleTapUp(MotionEvent e) {
		if (activity.playerView != null) {
			boolean filter = activity.isResumeIconShown();
			if (filter) {
				activity.refreshControls();
				activity.showControlPanel();
				return true;
			} else {
				if (!activity.playerView.isReady()) {
					activity.showControlPanel();
				} else {
					activity.toggleControlPanel();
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
			// The null check repeats the outer one, so only isReady decides here.
			if (activity.playerView == null || activity.playerView.isReady()) {
				// The larger axis wins, and equal distances count as horizontal.
				int orientation = Math.abs(distanceX) >= Math.abs(distanceY) ? 1
						: 2;
				if (orientation == 1) { // Horizontal
					// A drag of at least 10 dp steps back by hideDelayMs, never going below
					// hideDelayMs itself.
					if (distanceX >= DisplayUtil.dpToPx(activity
							.getApplicationContext(), 10.0f)) { // prev
						if (activity.lastSeenBytes > activity.hideDelayMs) {
							activity.lastSeenBytes -= activity.hideDelayMs;
						} else {
							activity.lastSeenBytes = activity.hideDelayMs;
						}
					} else if (distanceX <= -DisplayUtil.dpToPx(
							activity.getApplicationContext(), 10.0f)) { // next

						// Once within 16000 of the total, a forward step lands 10000 short of it.
						// With total 100000, 90000 stays 90000.
						if (activity.lastSeenBytes < activity.lastSpeedSampleBytes - 16000l) {
							activity.lastSeenBytes += activity.hideDelayMs;
						} else {
							activity.lastSeenBytes = activity.lastSpeedSampleBytes - 10000l;
						}
					}
					// Seek only when the new value lies strictly between 0 and the total.
					if (activity.lastSeenBytes > 0
							&& activity.lastSeenBytes < activity.lastSpeedSampleBytes && activity.lastSpeedSampleBytes > 0) {
						activity.seekTo((int) activity.lastSeenBytes);
					}
				} else {
					if (distanceY >= DisplayUtil.dpToPx(activity
							.getApplicationContext(), 10.0f)) {
						activity.adjustVolume(1);
						// lastErrorCode follows the volume steps, held between 0 and retryCount.
						if (activity.lastErrorCode < activity.retryCount) {
							activity.lastErrorCode++;
						}
					} else if (distanceY <= -DisplayUtil.dpToPx(
							activity.getApplicationContext(), 10.0f)) {
						activity.adjustVolume(-1);
						if (activity.lastErrorCode > 0) {
							activity.lastErrorCode--;
						}
					}

				}
				// Returns false once a ready player handled the scroll. Returns true when the view
				// is null or not ready.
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

	public boolean onDown(MotionEvent arg0) {
		return false;
	}
}
