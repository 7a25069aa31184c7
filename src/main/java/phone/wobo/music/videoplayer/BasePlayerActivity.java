/*
 * Wraps a single MediaPlayer around a surface for subclasses. setSurfaceView wires the surface,
 * setVideoPath stores the media, and openVideo builds a fresh player once both a path and a
 * surface holder exist. Control calls such as start, pause and seekTo act at once only in states 2
 * to 5; otherwise they record what is wanted. A connectivity receiver is registered for the
 * activity's lifetime. onDestroy unregisters it, drops queued messages and releases the player.
 */
package phone.wobo.music.videoplayer;

import android.app.Activity;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * The player's engine: one MediaPlayer that shows on the screen's surface view. The states follow
 * MediaPlayer's: -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed;
 * targetState is the one that playback is to reach once the media is prepared. The listeners of
 * the player and the surface hand their events to the hooks that the screens below fill.
 */
public abstract class BasePlayerActivity extends Activity {
	int currentState = 0;
	int targetState = 0;
	MediaPlayer mediaPlayer;
	Handler handler = new MessageHandler(this);
	/**
	 * Position in ms to seek to once prepared; 0 means none.
	 */
	int seekWhenPrepared;
	boolean canPause, canSeekBack, canSeekForward;
	/**
	 * Cached length in ms; set to -1 on each open and fetched again by getDuration while it is 0
	 * or less.
	 */
	int duration;
	int bufferPercent;
	int videoWidth, videoHeight;
	int surfaceWidth, surfaceHeight;
	SurfaceView surfaceView;
	SurfaceHolder surfaceHolder;
	/** Request headers for the media, such as the User-Agent that the URL plugin asks for. */
	Map<String, String> headers = new HashMap<String, String>();
	private String videoPath;
	private NetworkReceiver networkReceiver = new NetworkReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(networkReceiver);
		handler.removeCallbacksAndMessages(null);
		release(true);
		super.onDestroy();
	}

	/**
	 * The view that the video shows on: its surface opens the player, and its keys and touches
	 * go to the hooks.
	 */
	void setSurfaceView(SurfaceView view) {
		surfaceView = view;
		view.getHolder().addCallback(new SurfaceCallback(this));
		view.setOnKeyListener(new KeyListener(this));
		view.setOnTouchListener(new SurfaceTouchListener(this));
		view.setOnGenericMotionListener(new SurfaceGenericMotionListener(this));
		// The view takes focus so that its key listener receives the keys.
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.requestFocus();
	}

	/** Plays path from its start; the player opens at once if the surface is there, else once it is. */
	void setVideoPath(String path) {
		videoPath = path;
		// A new path starts from 0, dropping any seek left over from the previous media.
		seekWhenPrepared = 0;
		openVideo();
	}

	void openVideo() {
		// Without both a path and a holder this is a no-op; once both are set, calling again opens
		// the media.
		if (videoPath == null || surfaceHolder == null) {
			return;
		}
		// release(false) drops the old player but keeps targetState, so a start() asked for before
		// the surface or the new media was ready still applies.
		release(false);
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnPreparedListener(new PreparedListener(this));
			mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeListener(this));
			mediaPlayer.setOnCompletionListener(new CompletionListener(this));
			mediaPlayer.setOnErrorListener(new ErrorListener(this));
			mediaPlayer.setOnBufferingUpdateListener(new BufferingListener(this));
			mediaPlayer.setOnInfoListener(new InfoListener(this));
			mediaPlayer.setOnSeekCompleteListener(new SeekCompleteListener(this));
			// -1 makes getDuration ask the new player rather than reuse the old media's length.
			duration = -1;
			bufferPercent = 0;
			// headers are read only here, so a change to them affects the next open, not the media
			// already playing.
			mediaPlayer.setDataSource(this, Uri.parse(videoPath), headers);
			mediaPlayer.setDisplay(surfaceHolder);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setScreenOnWhilePlaying(true);
			mediaPlayer.prepareAsync();
			// State 1 is set only after prepareAsync returns; a throw before that goes to the
			// error listener with the state left as release set it.
			currentState = 1;
		} catch (Exception e) {
			Log.w("BasePlayerActivity", "Unable to open " + videoPath, e);
			new ErrorListener(this).onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	/**
	 * reset comes before release; currentState goes to 0 only when there was a player, so a call
	 * with none changes nothing.
	 */
	void release(boolean clearTargetState) {
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
			currentState = 0;
			if (clearTargetState) {
				targetState = 0;
			}
		}
	}

	/** Stops the current media; the surface opens nothing until the next setVideoPath. */
	void stopPlayback() {
		videoPath = null;
		handler.removeMessages(6);
		release(true);
	}

	boolean isInPlaybackState() {
		return mediaPlayer != null && currentState != -1 && currentState != 0 && currentState != 1;
	}

	void start() {
		if (isInPlaybackState()) {
			mediaPlayer.start();
			currentState = 3;
		}
		// E.g. start() while preparing leaves currentState at 1 and sets targetState to 3.
		targetState = 3;
	}

	void pause() {
		if (isInPlaybackState() && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			currentState = 4;
		}
		targetState = 4;
	}

	boolean isPlaying() {
		return isInPlaybackState() && mediaPlayer.isPlaying();
	}

	int getDuration() {
		if (!isInPlaybackState()) {
			return -1;
		}
		// A length of 0 or less is not cached, so it is asked again on the next call.
		if (duration <= 0) {
			duration = mediaPlayer.getDuration();
		}
		return duration;
	}

	int getCurrentPosition() {
		return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
	}

	/** Before the media is prepared the position is kept and applied once it is. */
	void seekTo(int msec) {
		if (isInPlaybackState()) {
			mediaPlayer.seekTo(msec);
			seekWhenPrepared = 0;
		} else {
			seekWhenPrepared = msec;
		}
	}

	/** The surface fills the screen with the video's aspect ratio. */
	void updateSurfaceLayout() {
		ScreenSize screen = new ScreenSize(this);
		int width = screen.getWidth();
		int height = screen.getHeight();
		if (videoWidth > 0 && videoHeight > 0) {
			// Cross-multiplying compares aspect ratios without division: a 1920x800 video on a
			// 1920x1080 screen gives 2073600 > 1536000, so height becomes 800; a 640x480 one gives
			// 691200 < 921600, so width becomes 1080*640/480 = 1440.
			if (videoWidth * height > width * videoHeight) {
				height = width * videoHeight / videoWidth;
			} else {
				width = height * videoWidth / videoHeight;
			}
		}
		surfaceView.setLayoutParams(new FrameLayout.LayoutParams(width, height, Gravity.CENTER));
	}

	abstract void onMediaPrepared(MediaPlayer mp);

	abstract void onMediaCompletion(MediaPlayer mp);

	abstract void onBufferingProgress(MediaPlayer mp, int percent);

	abstract boolean onMediaInfo(MediaPlayer mp, int what, int extra);

	abstract void onSeekCompleted(MediaPlayer mp);

	/** Shows the play/pause state on the screen. */
	abstract void updatePlaybackStatus();

	abstract void showControlPanel();

	abstract void handlePlayerMessage(Message msg);

	abstract void onNetworkStateChanged(boolean connected);

	protected abstract boolean handleKeyEvent(int keyCode, KeyEvent event);

	protected abstract boolean handleTouchEvent(MotionEvent event);
}
