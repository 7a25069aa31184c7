/*
 * Reads everything it shows from the running PlayerService through serviceManager, and sends every
 * button and seek action back through serviceManager as commands rather than touching the player.
 * While the screen is resumed, a MessageTimer posts msgRefresh to handler. Each refresh redraws
 * the song, the play button, the seek bar and the times. It also starts a LyricLoader when the
 * service's song differs from lyricSong.
 */
package phone.wobo.music.player;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.List;

import phone.wobo.music.BaseActivity;
import phone.wobo.music.R;
import phone.wobo.music.database.PlayerConfig;
import phone.wobo.music.lrc.LyricLoader;
import phone.wobo.music.lrc.LyricView;
import phone.wobo.music.model.MusicInfo;

/**
 * The now-playing screen: the song's name and artist, play/pause, previous, next, a seek bar with
 * times refreshed each second, the play mode, the play list, and the lyrics while PlayerConfig's
 * lrc_show is on.
 */
public class MusicPlayActivity extends BaseActivity implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener {
	/**
	 * Intent key for the ArrayList of MusicInfo read in onCreate; the start index comes under
	 * PLAY_MUSIC_INDEX.
	 */
	public static final String MUSIC_LIST = "MUSIC_LIST";
	/**
	 * The only what value handler acts on; MessageTimer is built with it, and LyricLoader is
	 * handed the same handler.
	 */
	private static final int msgRefresh = 1;

	private TextView nameView;
	private TextView artistView;
	private TextView currentTimeView;
	private TextView totalTimeView;
	private SeekBar seekBar;
	private Button playButton;
	private Button modeButton;
	/**
	 * Started in onResume and stopped in onPause, so refreshes run only while the screen is in
	 * front.
	 */
	private MessageTimer timer;
	private PlayerListDialog listDialog;
	private LyricView lyricView;
	private LyricLoader lyricLoader;
	/** The song whose lyrics lyricLoader shows. */
	private MusicInfo lyricSong;

	/**
	 * Created with the activity on the main thread, so refresh runs on that thread's Looper
	 * whatever sends msgRefresh.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == msgRefresh) {
				refresh();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_music_play);
		setTitleText(getString(R.string.now_playing));
		nameView = (TextView) findViewById(R.id.txt_song_name);
		artistView = (TextView) findViewById(R.id.txt_artist);
		currentTimeView = (TextView) findViewById(R.id.txt_current_time);
		totalTimeView = (TextView) findViewById(R.id.txt_total_time);
		seekBar = (SeekBar) findViewById(R.id.seek_bar);
		seekBar.setOnSeekBarChangeListener(this);
		playButton = (Button) findViewById(R.id.btn_play);
		modeButton = (Button) findViewById(R.id.btn_mode);
		lyricView = (LyricView) findViewById(R.id.lrc_view);
		// Reads the saved lrc_show setting. INVISIBLE, unlike GONE, keeps the view's space in the
		// layout.
		lyricView.setVisibility(PlayerConfig.isLrcShow(this) ? View.VISIBLE : View.INVISIBLE);
		int[] buttons = { R.id.btn_play, R.id.btn_prev, R.id.btn_next, R.id.btn_mode, R.id.btn_list, R.id.btn_lrc };
		for (int id : buttons) {
			findViewById(id).setOnClickListener(this);
		}
		// playModeNames is indexed by the stored mode, the same number PlayerService.onCompletion
		// switches on.
		modeButton.setText(PlayerConfig.playModeNames[PlayerConfig.getPlayMode(this)]);
		timer = new MessageTimer(handler, msgRefresh);

		// Until the service has started the song, the one the caller asked for is shown.
		Intent intent = getIntent();
		// The bounds check below keeps a wrong PLAY_MUSIC_INDEX from throwing on get.
		List<MusicInfo> list = intent.getParcelableArrayListExtra(MUSIC_LIST);
		int index = intent.getIntExtra("PLAY_MUSIC_INDEX", 0);
		if (hasSongs(list) && index >= 0 && index < list.size()) {
			showSong(list.get(index));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing at once fills the views without waiting for the timer's first tick.
		refresh();
		timer.start();
	}

	@Override
	protected void onPause() {
		// Stopped before super.onPause, so no timed refresh arrives while the screen is paused.
		timer.stop();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Stops any LyricLoader still running for this screen.
		stopLyrics();
		super.onDestroy();
	}

	/** Shows the service's song, its state and times. */
	void refresh() {
		PlayerService service = serviceManager.getService();
		// Returns early when no service is running yet or it has no song chosen; the views then
		// keep what onCreate showed.
		if (service == null || service.getCurrentSong() == null) {
			return;
		}
		showSong(service.getCurrentSong());
		// Compared by reference. The service hands back the same object from its list, so a new
		// lyric load starts only when the song changes, or after stopLyrics has cleared lyricSong.
		if (PlayerConfig.isLrcShow(this) && service.getCurrentSong() != lyricSong) {
			loadLyrics(service.getCurrentSong());
		}
		playButton.setText(service.isPlaying() ? R.string.pause : R.string.play);
		// Both are 0 while the service is not prepared, so the seek bar sits at 0 of 0 until the
		// song starts.
		int duration = service.getDuration();
		int position = service.getCurrentPosition();
		// The maximum is set first so the new progress is not clamped against the old one.
		seekBar.setMax(duration);
		seekBar.setProgress(position);
		currentTimeView.setText(formatTime(position));
		totalTimeView.setText(formatTime(duration));
	}

	/** Shows the song's lyrics, line by line as the player's position moves on. */
	private void loadLyrics(MusicInfo song) {
		// The earlier loader is stopped first, so only one loader drives lyricView.
		stopLyrics();
		lyricSong = song;
		lyricView.setText("");
		// currentPosition asks the service each time and returns 0 when no service is running.
		lyricLoader = new LyricLoader(song, handler, lyricView) {
			@Override
			public int currentPosition() {
				PlayerService service = serviceManager.getService();
				return service == null ? 0 : service.getCurrentPosition();
			}
		};
		lyricLoader.start();
	}

	private void stopLyrics() {
		if (lyricLoader != null) {
			lyricLoader.stopLoading();
			lyricLoader = null;
		}
		// Clearing lyricSong makes the next refresh with lyrics on load them again.
		lyricSong = null;
	}

	private void showSong(MusicInfo song) {
		nameView.setText(song.getName());
		artistView.setText(song.getArtist());
	}

	/** Milliseconds as minutes and seconds, e.g. 65000 as 01:05. */
	static String formatTime(int ms) {
		// Integer division drops the milliseconds, so 65999 also shows 01:05. Minutes don't wrap
		// at an hour: 3725000 shows 62:05.
		int seconds = ms / 1000;
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_play) {
			serviceManager.togglePlay();
		} else if (id == R.id.btn_prev) {
			serviceManager.previous();
		} else if (id == R.id.btn_next) {
			serviceManager.next();
		} else if (id == R.id.btn_mode) {
			// Steps to the next mode and wraps past the last one; with N names, mode N-1 goes back
			// to 0.
			int mode = (PlayerConfig.getPlayMode(this) + 1) % PlayerConfig.playModeNames.length;
			PlayerConfig.setPlayMode(this, mode);
			modeButton.setText(PlayerConfig.playModeNames[mode]);
		} else if (id == R.id.btn_list) {
			showPlayList();
		} else if (id == R.id.btn_lrc) {
			// Turning lyrics on refreshes, so the current song's lyrics load at once; turning them
			// off stops the loader and clears lyricSong.
			boolean show = !PlayerConfig.isLrcShow(this);
			PlayerConfig.setLrcShow(this, show);
			lyricView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
			if (show) {
				refresh();
			} else {
				stopLyrics();
			}
		}
	}

	private void showPlayList() {
		PlayerService service = serviceManager.getService();
		if (service == null) {
			return;
		}
		int current = service.getCurrentIndex();
		// The dialog is built once and reused, and each opening passes it the service's current
		// list and index again.
		if (listDialog == null) {
			listDialog = new PlayerListDialog(this, service.getPlayList(), current, current) {
				@Override
				public void onSongSelected(int pos) {
					// Only sends a play command; this screen's next refresh picks up the new song.
					serviceManager.play(pos);
				}
			};
		}
		listDialog.showList(service.getPlayList(), current, current);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Only the final position is sent, on release, and progress changes while dragging are
		// ignored. The service drops the seek until its song is prepared.
		serviceManager.seekTo(seekBar.getProgress());
	}
}
