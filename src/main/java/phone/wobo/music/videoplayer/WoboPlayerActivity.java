/*
 * Player screen built on VideoPlayerActivity. Touches feed a GestureDetector, a Menu key press is
 * swallowed, buffering shows a network-speed readout and switching items shows a loading tip. The
 * activity finishes when the user leaves it, and on a new intent it starts a fresh copy with that
 * intent.
 */
package phone.wobo.music.videoplayer;

import android.content.Intent;
import android.net.TrafficStats;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import phone.wobo.music.R;
import phone.wobo.music.TVBoxApplication;

public class WoboPlayerActivity extends VideoPlayerActivity {
 
	int gestureStartValue;
	int gestureCurrentValue;
	private float touchStartX = -1;
	private GestureDetector gestureDetector;
	private PositionCallback progressListener;
	
	public WoboPlayerActivity(){
		progressListener = new PlaybackPositionListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mediaController.setProgressRefreshListener(progressListener);
        mediaController.setMediaDialog(mediaDialog);
		playerView.setLongClickable(true);
		gestureDetector = new GestureDetector(this, new GestureHandler(this));
	}
	
	/* (non-Javadoc)
	 * @see phone.wobo.music.videoplayer.VideoPlayerActivity#onVideoInfoReady
	 */
	@Override
	protected void onVideoInfoReady(MediaDetails result) {
		// A null result shows the cannot-play prompt and moves on. With 5 items at index 2 it
		// plays index 3; at index 4, the last, it finishes the activity.
		if (result == null) {
			showToast(this.getString(R.string.mv_cannot_play_prompt));
			if (playlist.getCurrentIndex() < playlist.getItemCount() - 1) {
				this.playMedia(playlist.getCurrentIndex() + 1);
			}
			else {
				this.finish();
			}
		}
		else {
			super.onVideoInfoReady(result);
		}
	}

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		this.finish();
	}
	
	/**
	 * True if any ImageView in a non-GONE tip overlay shows the resume drawable. It compares
	 * constant states against a freshly loaded copy of that resource, and any exception during the
	 * comparison counts as no match.
	 */
	final boolean isResumeIconShown() {
		TipRelativeLayout tip = getTipLayout();
		if (tip != null && tip.getVisibility() != View.GONE) {
			for (int i = 0; i < tip.getChildCount(); ++i) {
				View view = tip.getChildAt(i);
				if (view instanceof ImageView) {
					try {
					if (((ImageView)view).getDrawable().getConstantState().equals(this.getResources().getDrawable(R.drawable.media_controller_resume).getConstantState())) {
						return true;
					}
					} catch (Exception e) {}
				}
			}
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		// Restart with the new intent instead of reusing this instance
		super.onNewIntent(intent);
		this.startActivity(intent);
		this.finish();
	}
	
	@Override
	protected boolean handleKeyEvent(int keyCode, KeyEvent event) {
		// Only a Menu key press is consumed here, returning true with no action. Its key-up, and
		// every other key, go to the base class.
		boolean handled = false;
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_MENU:
				handled = true;
				break;
			default:
				handled = super.handleKeyEvent(keyCode, event);
				break;
			}
		}
		else {
			handled = super.handleKeyEvent(keyCode, event);
		}
		return handled;
	}
	
	@Override
	protected boolean handleTouchEvent(MotionEvent event) {
		// The gesture detector sees every event, but false is always returned, so the event is
		// never reported as consumed here.
		this.gestureDetector.onTouchEvent(event);
		return false;
	}
	
	@Override
	protected void onMediaSetChanged(MediaSet set) {
		super.onMediaSetChanged(set);
		if (this.mediaController != null) {
			this.mediaController.setMediaSet(set);
		}
	}
	
	@Override
	public
	void refreshControls() {
		super.refreshControls();
		mediaController.updateProgress();
	}
	
	long lastPosition = 0;
	long lastDuration = 0;
	int seekStepMs = 3000;
	
	@Override
	protected void updateNetworkSpeed() {
		// Works only while buffering. The first call just records the total received bytes. Later
		// calls show the kilobytes received since that baseline, so 204800 more bytes shows 200.
		// The baseline moves only when that figure is positive, so slow intervals add up. Message
		// -1 is posted one second later unless one is already pending.
		if (isBuffering) {
			TipRelativeLayout tip = getTipLayout();
			if (this.lastRxBytes == 0l) {
				tip.setMessage("");
				this.lastRxBytes = TrafficStats.getTotalRxBytes();
			}
			else {
				long speed = (TrafficStats.getTotalRxBytes() - this.lastRxBytes) / 1024;
				if (speed > 0) {
					tip.setMessage(String.valueOf(speed) + " KB/秒 ");
					this.lastRxBytes = TrafficStats.getTotalRxBytes();
				}
			}
			// tag -1 marks the buffering indicator
			tip.showImage(-1, R.anim.loading_progress, true);
			if (!this.hasPendingMessage(-1)) {
				this.postMessageDelayed(-1, 1000l);
			}
		}
	}
	
	@Override
	protected void playMedia(int idx) {
		// The loading tip appears only when the index actually changes, so replaying the same
		// index restarts silently. Playback is always stopped before it is started again.
		int current = playlist.getCurrentIndex();
		playlist.setCurrentIndex(idx);
		Log.d("playMedia", "location:" + idx);
		if (current != idx) {
			showLoadingTip();
		}
		this.stopPlayback();
		this.startPlayback();
	}
	
	private void showLoadingTip() {
		TipRelativeLayout tip = this.getTipLayout();
		tip.setMessage(TVBoxApplication.getInstance().getResources().getString(R.string.wobo_player_loading_tip) + playlist.getDisplayName());
		tip.showImage(-1, R.anim.loading_progress, true);
	}
}
