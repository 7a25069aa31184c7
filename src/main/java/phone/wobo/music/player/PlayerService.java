/*
 * Owns one MediaPlayer and a play list; currentIndex and prepared are the shared state that every
 * getter and command reads. Starting a song runs through play, then a SongStarter thread that
 * resolves the URL and writes the history, then startSong back on the main thread, then
 * prepareAsync, and finally onPrepared, which starts playback and updates the notification.
 * Commands arrive through onStartCommand or onNotificationAction, and screens read state through
 * the static instance.
 */
package phone.wobo.music.player;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import phone.wobo.music.AppConfig;
import phone.wobo.music.database.MusicDao;
import phone.wobo.music.database.PlayerConfig;
import phone.wobo.music.model.MusicFileType;
import phone.wobo.music.model.MusicInfo;
import phone.wobo.music.radio.RadioDataStore;
import phone.wobo.music.videoplayer.PluginLoader;

/**
 * The music player: plays the play list with a MediaPlayer, moves on by the play mode of
 * PlayerConfig when a song ends, and records each song it starts in the history. Commands come as
 * Intents from PlayerServiceManager, and from the buttons of the notification it shows.
 */
public class PlayerService extends Service implements MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener, PlaybackController {
	/**
	 * Actions that PlayerServiceManager sets on its Intents; onStartCommand matches them by string
	 * equality.
	 */
	static final String ACTION_SET_LIST = "phone.wobo.music.player.SET_LIST";
	static final String ACTION_ADD = "phone.wobo.music.player.ADD";
	static final String ACTION_PLAY = "phone.wobo.music.player.PLAY";
	static final String ACTION_SEEK = "phone.wobo.music.player.SEEK";
	static final String ACTION_TOGGLE = "phone.wobo.music.player.TOGGLE";
	static final String ACTION_NEXT = "phone.wobo.music.player.NEXT";
	static final String ACTION_PREVIOUS = "phone.wobo.music.player.PREVIOUS";
	/**
	 * EXTRA_INDEX also carries the seek position, in milliseconds, for ACTION_SEEK.
	 */
	static final String EXTRA_LIST = "list";
	static final String EXTRA_SONG = "song";
	static final String EXTRA_INDEX = "index";

	/**
	 * Set in onCreate and cleared in onDestroy, so PlayerServiceManager.getService returns null
	 * whenever the service is not running.
	 */
	private static PlayerService instance;

	private MediaPlayer player;
	private List<MusicInfo> playList = new ArrayList<MusicInfo>();
	/**
	 * -1 before any song is chosen; getCurrentSong maps it, and any other out-of-range value, to
	 * null.
	 */
	private int currentIndex = -1;
	/** True from onPrepared until the next song is chosen: only then may the player be asked for times. */
	private boolean prepared;
	/**
	 * Built during construction on the main thread, so SongStarter posts through it to get back to
	 * that thread.
	 */
	private final Handler handler = new Handler();
	private final Random random = new Random();
	private MusicPlayerNotification notification;

	public static PlayerService getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		player = new MediaPlayer();
		player.setOnPreparedListener(this);
		player.setOnCompletionListener(this);
		notification = new MusicPlayerNotification(this);
		notification.setCallback(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null Intent, which a sticky service can receive when the system restarts it, matches
		// no action and does nothing.
		String action = intent == null ? null : intent.getAction();
		if (ACTION_SET_LIST.equals(action)) {
			// The list is replaced first, so play checks the given index against the new list.
			playList = intent.getParcelableArrayListExtra(EXTRA_LIST);
			play(intent.getIntExtra(EXTRA_INDEX, 0));
		} else if (ACTION_ADD.equals(action)) {
			playList.add((MusicInfo) intent.getParcelableExtra(EXTRA_SONG));
		} else if (ACTION_PLAY.equals(action)) {
			play(intent.getIntExtra(EXTRA_INDEX, 0));
		} else if (ACTION_SEEK.equals(action)) {
			// A seek is dropped while the song is still resolving or preparing, because
			// MediaPlayer can only seek once prepared.
			if (prepared) {
				player.seekTo(intent.getIntExtra(EXTRA_INDEX, 0));
			}
		} else if (ACTION_TOGGLE.equals(action)) {
			togglePlay();
		} else if (ACTION_NEXT.equals(action)) {
			next();
		} else if (ACTION_PREVIOUS.equals(action)) {
			previous();
		}
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		instance = null;
		// The instance is cleared before the player is released, so screens stop reading from it.
		player.release();
		notification.release();
		super.onDestroy();
	}

	/**
	 * Stops the song playing and starts the one at index once its URL is resolved, off the main
	 * thread. An index outside the list is ignored.
	 */
	public void play(int index) {
		if (index < 0 || index >= playList.size()) {
			return;
		}
		// currentIndex is set before the thread starts, so startSong can tell whether this song is
		// still the chosen one when its URL arrives.
		currentIndex = index;
		prepared = false;
		// reset returns the player to its idle state, which setDataSource requires before it can
		// be called again.
		player.reset();
		new SongStarter(playList.get(index)).start();
	}

	void togglePlay() {
		// Before onPrepared the player has nothing to play or pause, so the toggle is ignored.
		if (!prepared) {
			return;
		}
		if (player.isPlaying()) {
			player.pause();
		} else {
			player.start();
		}
		notification.showNotification(getCurrentSong(), player.isPlaying());
	}

	void next() {
		if (playList.size() > 0) {
			// Wraps past the end. With 5 songs, index 4 goes to 0, and -1 also gives 0.
			play((currentIndex + 1) % playList.size());
		}
	}

	void previous() {
		if (playList.size() > 0) {
			// Adding the size keeps the operand non-negative: with 5 songs, index 0 gives
			// (0-1+5)%5 = 4.
			play((currentIndex - 1 + playList.size()) % playList.size());
		}
	}

	/**
	 * The URL that MediaPlayer plays for the song, or null when it has none. Online and radio
	 * songs get theirs from the plugins: an online song the first playable URL that
	 * videoplayer.PluginLoader resolves from its plugin path, a radio song the stream URL of its
	 * hash from RadioDataStore. The plugins block, so this runs off the main thread.
	 */
	String resolveUrl(MusicInfo song) {
		// A local song plays its file path directly, with no plugin call.
		if (song.getFileType() == MusicFileType.MPM_LOCAL) {
			return song.getPath();
		}
		try {
			if (song.getFileType() == MusicFileType.MPM_ONLINE) {
				// Takes the first entry of the plugin's play list. An empty list throws, lands in
				// the catch below and gives null.
				return new PluginLoader().getPlayInfo(song.getPluginPath(), AppConfig.pluginConfig, "").getPlayList().get(0);
			}
			// Any other fileType is treated as radio, with the plugin path holding the song's
			// hash.
			return new RadioDataStore().fetchSongPlayInfo(song.getPluginPath()).getUrl();
		} catch (Exception e) {
			// no play info from the plugin: the song has no URL
			e.printStackTrace();
			return null;
		}
	}

	/** Called on the main thread with the resolved URL of the song chosen last. */
	void startSong(MusicInfo song, String url) {
		// Compared by reference with the song chosen now, so a result from an older SongStarter is
		// dropped once the user has moved on. A null URL also stops here, leaving the player idle
		// with prepared false.
		if (song != getCurrentSong() || url == null) {
			return;
		}
		try {
			player.setDataSource(url);
			// prepareAsync returns at once, and onPrepared starts playback when the player is
			// ready.
			player.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// From here on, the time getters, togglePlay and seeks use the player.
		prepared = true;
		mp.start();
		notification.showNotification(getCurrentSong(), true);
	}

	/** 1 play or pause, 2 next song, 3 stop the service, 4 open the player screen. */
	@Override
	public void onNotificationAction(int action) {
		if (action == 1) {
			togglePlay();
		} else if (action == 2) {
			next();
		} else if (action == 3) {
			stopSelf();
		} else {
			// Any action other than 1, 2 or 3 opens the screen; the new-task flag is needed to
			// start an activity from a Service context.
			startActivity(new Intent(this, MusicPlayActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}

	/** Single repeat plays the song again, in order stops after the last, loop wraps, random picks any. */
	@Override
	public void onCompletion(MediaPlayer mp) {
		int mode = PlayerConfig.getPlayMode(this);
		// Example with 3 songs, ending at index 2: mode 0 plays 2 again, mode 2 plays 0, and mode
		// 3 may pick any index, 2 included. Any other mode starts nothing and shows the
		// notification as paused.
		if (mode == 0) {
			play(currentIndex);
		} else if (mode == 2) {
			next();
		} else if (mode == 3) {
			play(random.nextInt(playList.size()));
		} else if (currentIndex + 1 < playList.size()) {
			play(currentIndex + 1);
		} else {
			notification.showNotification(getCurrentSong(), false);
		}
	}

	public List<MusicInfo> getPlayList() {
		// Returns the field itself, so songs added by ACTION_ADD show through it.
		return playList;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	/** The song chosen last, or null before any. */
	public MusicInfo getCurrentSong() {
		return currentIndex < 0 || currentIndex >= playList.size() ? null : playList.get(currentIndex);
	}

	public boolean isPlaying() {
		// Guarded by prepared, so the MediaPlayer is never queried between reset and onPrepared.
		return prepared && player.isPlaying();
	}

	public int getCurrentPosition() {
		return prepared ? player.getCurrentPosition() : 0;
	}

	public int getDuration() {
		return prepared ? player.getDuration() : 0;
	}

	/** Resolves the song's URL and records it in the history, then starts it on the main thread. */
	class SongStarter extends Thread {
		final MusicInfo song;

		SongStarter(MusicInfo song) {
			this.song = song;
		}

		@Override
		public void run() {
			// Runs on this thread because the plugin calls block. A null URL is still posted, and
			// startSong ignores it.
			final String url = resolveUrl(song);
			// The history is written even when no URL was found.
			MusicDao.getInstance(PlayerService.this).addHistory(song);
			handler.post(new Runnable() {
				public void run() {
					startSong(song, url);
				}
			});
		}
	}
}
