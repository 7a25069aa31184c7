/*
 * Builds the full-screen player on the base engine. onCreate stacks the video surface, a tip
 * overlay and the control bar, parses the play info, turns each group into an empty SegmentList,
 * and starts fetching the current video. The fetched MediaDetails fill that item's segments and
 * headers, and each segment is then opened in turn. For a video of several segments with known
 * lengths, getDuration, getCurrentPosition and seekTo work on one joined timeline. Completion,
 * buffering, errors and network changes become moves along the play list or updates of the tip.
 */
package phone.wobo.music.videoplayer;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import java.util.List;

import org.json.JSONException;

import phone.wobo.music.R;
import phone.wobo.music.util.JsonSerializer;
import phone.wobo.music.util.ToastUtil;

/**
 * Full-screen player of a list of videos: the "video_json" extra (a PlayInfo, one resolution group
 * per video) becomes the play list, and each video's page URL is resolved through the URL plugin
 * into the media it plays, segment after segment. Over the video lie the tip (loading, buffering,
 * paused) and the control bar with its play list dialog.
 */
public abstract class VideoPlayerActivity extends MediaPlayerActivity {
	MediaListDialog mediaDialog;
	PlayerView playerView;
	MediaSet playlist;
	/**
	 * True from MEDIA_INFO_BUFFERING_START until its end or the next prepare; buffering
	 * percentages show only while it is set.
	 */
	boolean isBuffering;
	/** Received bytes when the network speed was last measured; 0 before the first measure. */
	long lastRxBytes;
	/** The music volume and its maximum, which the volume gesture moves between. */
	int volume, maxVolume;
	private TipRelativeLayout tipLayout;
	private PlayInfo playInfo;
	private AudioManager audio;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		playerView = new PlayerView(this);
		// The surface is set as content first, so the tip and the control bar added after it lie
		// above it.
		setContentView(playerView);
		setSurfaceView(playerView);
		tipLayout = new TipRelativeLayout(this);
		addContentView(tipLayout, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		mediaController = new MediaController(this);
		addContentView(mediaController, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		mediaController.hide();
		mediaDialog = new MediaListDialog(this);
		audio = (AudioManager) getSystemService(AUDIO_SERVICE);
		maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);

		try {
			playInfo = JsonSerializer.fromJson(getIntent().getStringExtra("video_json"), PlayInfo.class);
		} catch (JSONException e) {
			// Without a parsed PlayInfo there is nothing to play, so the screen closes before the
			// play list is built.
			finish();
			return;
		}
		playlist = new MediaSet();
		for (int i = 0; i < playInfo.getGroupCount(); i++) {
			SegmentList item = new SegmentList();
			// Only names at first; each item gets its segments when its media details arrive.
			item.setName(playInfo.getGroupName(i));
			playlist.addItem(item);
		}
		playlist.setCurrentIndex(playInfo.getIndex());
		onMediaSetChanged(playlist);
		tipLayout.show(-1, R.anim.loading_progress);
		startPlayback();
	}

	/** Resolves the current video's page URL on a worker thread; onVideoInfoReady gets the result. */
	void startPlayback() {
		// Writes the play list's index back into playInfo first, so that getCurrentGroup returns
		// the current play list item.
		playInfo.setIndex(playlist.getCurrentIndex());
		String url = playInfo.getCurrentGroup().getDefaultResolution().getUrl();
		new ActivityPlayInfoFetcher(this, url, playInfo.getUrl(), null).start();
	}

	void postToUi(Runnable task) {
		runOnUiThread(task);
	}

	/**
	 * The media of the current video: its segments play in turn from the first. Each segment keeps
	 * its length from the durationList (seconds) in milliseconds, as totaltime is kept.
	 */
	protected void onVideoInfoReady(MediaDetails details) {
		SegmentList item = playlist.getCurrentItem();
		// Segments are filled only while the item has none, so playing the same video again reuses
		// them and their lengths.
		if (item.getSegmentCount() == 0) {
			List<String> durations = details.getDurationList();
			for (int i = 0; i < details.getPlayList().size(); i++) {
				item.addSegmentDetail(details.getPlayList().get(i),
						durations != null && i < durations.size() ? 1000 * Integer.parseInt(durations.get(i)) : 0, null);
			}
		}
		item.setIndex(0);
		// The previous video's User-Agent must not carry over, and the headers must be set before
		// playSegment, because openVideo reads them.
		headers.clear();
		if (details.getUserAgent() != null) {
			headers.put("User-Agent", details.getUserAgent());
		}
		playSegment(item);
	}

	private void playSegment(SegmentList item) {
		mediaController.getTitleView().setText(playlist.getDisplayName());
		// setVideoPath clears any pending seek, and start only records targetState 3, because the
		// new media is still preparing.
		setVideoPath(item.getCurrentSegment().getUrl());
		start();
	}

	/** The current video when it plays in several segments of known length, else null. */
	private SegmentList segmented() {
		SegmentList item = playlist.getCurrentItem();
		// With one segment, or an unknown total, the overrides below keep the player's own values.
		return item.getSegmentCount() > 1 && item.getTotalDuration() > 0 ? item : null;
	}

	/** A video in several segments has one timeline: the whole video's length. */
	@Override
	int getDuration() {
		SegmentList item = segmented();
		return item == null ? super.getDuration() : item.getTotalDuration();
	}

	/** On a video in several segments, the segments before the current one count too. */
	@Override
	int getCurrentPosition() {
		SegmentList item = segmented();
		// E.g. with getDurationUpTo(2) at 120000 and the player at 5000 ms, the position is
		// 125000.
		return item == null ? super.getCurrentPosition() : item.getDurationUpTo(item.getIndex()) + super.getCurrentPosition();
	}

	/**
	 * On a video in several segments msec is on the whole video: within the playing segment it
	 * seeks there, else that segment plays from the offset. Until the segment is prepared the
	 * position is kept on the whole video, and applied through here once it is.
	 */
	@Override
	void seekTo(int msec) {
		SegmentList item = segmented();
		if (item == null || !isInPlaybackState()) {
			super.seekTo(msec);
			return;
		}
		// last starts as the current index and msec, and locateSegment writes into it; only
		// last[0] is read back, as the segment to play.
		int[] last = { item.getIndex(), msec };
		item.locateSegment(msec, last);
		// Within the current segment the offset is relative: with getDurationUpTo at 60000, msec
		// 75000 seeks the player to 15000.
		if (last[0] == item.getIndex()) {
			// locateSegment keeps the position on the whole video for the current segment
			super.seekTo(msec - item.getDurationUpTo(last[0]));
		} else {
			item.setIndex(last[0]);
			playSegment(item);
			// This must follow playSegment: setVideoPath zeroes seekWhenPrepared, and because the
			// new segment is not yet prepared, this call stores the whole-video msec for later.
			super.seekTo(msec);
		}
	}

	protected abstract void playMedia(int index);

	protected void onMediaSetChanged(MediaSet set) {
		mediaDialog.setPlayback(set);
	}

	@Override
	void onMediaPrepared(MediaPlayer mp) {
		isBuffering = false;
		tipLayout.hide(-1);
	}

	/** The next segment, else the next video; after the last the player closes. */
	@Override
	void onMediaCompletion(MediaPlayer mp) {
		SegmentList item = playlist.getCurrentItem();
		// E.g. with 3 segments, indexes 0 and 1 move on within the video, and 2 is the last.
		if (item.getIndex() < item.getSegmentCount() - 1) {
			item.setIndex(item.getIndex() + 1);
			playSegment(item);
		} else if (playlist.getCurrentIndex() < playlist.getItemCount() - 1) {
			playMedia(playlist.getCurrentIndex() + 1);
		} else {
			finish();
		}
	}

	@Override
	void onBufferingProgress(MediaPlayer mp, int percent) {
		// Percentages that arrive while not buffering leave the tip alone.
		if (isBuffering) {
			tipLayout.setPercent(percent);
		}
	}

	/** While the player buffers, the tip shows the network speed, measured each second. */
	@Override
	boolean onMediaInfo(MediaPlayer mp, int what, int extra) {
		if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
			isBuffering = true;
			// Zero marks the next measure as the first after this pause.
			lastRxBytes = 0;
			updateNetworkSpeed();
		} else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
			isBuffering = false;
			// Dropping a queued -1 tick keeps it from reaching updateNetworkSpeed after buffering
			// has ended.
			handler.removeMessages(-1);
			tipLayout.hide(-1);
		} else {
			return false;
		}
		return true;
	}

	protected abstract void updateNetworkSpeed();

	@Override
	void onSeekCompleted(MediaPlayer mp) {
		mediaController.updateProgress();
	}

	/** Message -1 is the network speed's tick; 6 an error of the player, which skips the video. */
	@Override
	void handlePlayerMessage(Message msg) {
		if (msg.what == -1) {
			updateNetworkSpeed();
		} else if (msg.what == 6) {
			onVideoInfoReady(null);
		}
	}

	/** Once the network is back, a video that failed plays again. */
	@Override
	void onNetworkStateChanged(boolean connected) {
		if (!connected) {
			showToast(getString(R.string.network_connection_is_close));
		} else if (currentState == -1) {
			playMedia(playlist.getCurrentIndex());
		}
	}

	@Override
	protected boolean handleKeyEvent(int keyCode, KeyEvent event) {
		// Key-up events and keys other than these return false, which leaves them to the default
		// handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_ENTER:
			case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
				togglePlayPause();
				showControlPanel();
				return true;
			case KeyEvent.KEYCODE_DPAD_LEFT:
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				// the seek bar takes the arrows
				mediaController.show(true);
				return true;
			}
		}
		return false;
	}

	void togglePlayPause() {
		if (isPlaying()) {
			pause();
		} else {
			start();
		}
		updatePlaybackStatus();
	}

	/** The play/pause button, and the resume icon over a paused video (gone once it plays). */
	@Override
	void updatePlaybackStatus() {
		refreshControls();
		if (currentState == 4) {
			tipLayout.show(4, R.drawable.media_controller_resume);
		} else if (tipLayout.tag == 4) {
			tipLayout.setVisibility(View.GONE);
		}
	}

	public void refreshControls() {
		mediaController.setPaused(!isPlaying());
	}

	@Override
	void showControlPanel() {
		mediaController.show(false);
	}

	void toggleControlPanel() {
		if (mediaController.isShowing()) {
			mediaController.hide();
		} else {
			showControlPanel();
		}
	}

	void adjustVolume(int step) {
		// Only the sign counts: a step above 0 raises the volume one notch, 0 or below lowers it
		// one, and the system volume UI shows.
		audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, step > 0 ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER,
				AudioManager.FLAG_SHOW_UI);
	}

	TipRelativeLayout getTipLayout() {
		return tipLayout;
	}

	boolean hasPendingMessage(int what) {
		// Gives access to the base handler's queue by message code, e.g. whether a -1 tick is
		// pending.
		return handler.hasMessages(what);
	}

	void postMessageDelayed(int what, long delayMs) {
		handler.sendEmptyMessageDelayed(what, delayMs);
	}

	void showToast(String message) {
		ToastUtil.showToast(this, message);
	}
}
