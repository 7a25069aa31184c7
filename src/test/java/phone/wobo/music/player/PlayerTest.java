/*
 * Exercises the player service and the now-playing screen with three local songs written into the
 * local table before each test. Robolectric only queues the Intents sent to a service, so deliver
 * builds a single PlayerService from the first one and hands it every queued Intent, and
 * waitForSong polls, through OnlineTest.until, for that service to be playing a given song. The
 * tests cover starting from the list, next and pause, play modes when a song ends, the
 * notification's buttons, lyrics as time passes and an online song whose stream URL comes from its
 * plugin path. Advancing the main looper's clock stands in for a song playing to its end.
 */
package phone.wobo.music.player;

import static phone.wobo.music.online.OnlineTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import phone.wobo.music.R;
import phone.wobo.music.database.DatabaseHelper;
import phone.wobo.music.database.MusicDao;
import phone.wobo.music.database.PlayerConfig;
import phone.wobo.music.model.MusicFileType;
import phone.wobo.music.model.MusicInfo;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
	Application app;
	/**
	 * Null until the first deliver; then kept, so every later command reaches the same service
	 * instance.
	 */
	ServiceController<PlayerService> service;
	List<MusicInfo> songs;

	/**
	 * NAMES and ARTISTS are matched by index with the three rows inserted, and so with the
	 * positions in songs.
	 */
	static final String[] NAMES = { "雨后", "晴天的路", "Morning Light" };
	static final String[] ARTISTS = { "林小雨", "林小雨", "Anna Berg" };

	/** Three audio files in the local table, read back as the local screen reads them. */
	@Before
	public void addLocalSongs() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Opens system.db through the app's own helper so the table exists, then inserts straight
		// into it.
		SQLiteDatabase db = new DatabaseHelper(app, "system.db", null, 1).getWritableDatabase();
		for (int i = 0; i < 3; i++) {
			// Real, empty files are created so that each row's path points at a file that exists.
			File file = new File(app.getFilesDir(), i + ".mp3");
			file.createNewFile();
			// The columns are taken in table order: a null id, then name, artist, path and one
			// more value left empty.
			db.execSQL("insert into local values(null,?,?,?,?)", new Object[] { NAMES[i], ARTISTS[i], file.getPath(), "" });
		}
		db.close();
		// Its result is discarded; the call comes before the static getLocalMusic, which then
		// reads the rows back.
		MusicDao.getInstance(app);
		songs = MusicDao.getLocalMusic();
	}

	/** Hands the Intents that were sent to the service to the one service, as Android does. */
	PlayerService deliver() {
		Intent intent;
		// Drains the queue, so commands sent since the last call are all delivered, in the order
		// they were sent.
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			if (service == null) {
				// create alone does not deliver the Intent; the loop still passes the first one to
				// startCommand below.
				service = Robolectric.buildService(PlayerService.class, intent).create();
			}
			service.withIntent(intent).startCommand(0, 1);
		}
		// At least one Intent must have been sent before the first call, or service is still null
		// here.
		return service.get();
	}

	/** Delivers the commands, then waits for the service to play the song named name. */
	void waitForSong(final String name) throws Exception {
		final PlayerService player = deliver();
		until(new Callable<Boolean>() {
			public Boolean call() {
				// Both must hold, so a different song that is still playing does not end the wait.
				return player.isPlaying() && name.equals(player.getCurrentSong().getName());
			}
		});
	}

	static void waitForText(final MusicPlayActivity activity, final String text) throws Exception {
		until(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(((TextView) activity.findViewById(R.id.txt_song_name)).getText().toString());
			}
		});
	}

	/** Plays the second song from the list and returns the now-playing screen that opens. */
	MusicPlayActivity playSecond() throws Exception {
		// This screen only serves to call playMusic, which starts a second now-playing screen; the
		// test builds that one from its Intent.
		MusicPlayActivity from = Robolectric.buildActivity(MusicPlayActivity.class).setup().get();
		from.playMusic(songs, 1);
		Intent opened = shadowOf(from).getNextStartedActivity();
		assertEquals(MusicPlayActivity.class.getName(), opened.getComponent().getClassName());
		MusicPlayActivity activity = Robolectric.buildActivity(MusicPlayActivity.class, opened).setup().get();
		waitForSong(NAMES[1]);
		return activity;
	}

	@Test
	public void playingTheSecondSongOfAListShowsItOnTheNowPlayingScreen() throws Exception {
		MusicPlayActivity activity = playSecond();
		waitForText(activity, NAMES[1]);
		assertEquals(ARTISTS[1], ((TextView) activity.findViewById(R.id.txt_artist)).getText().toString());

		// The song at index 0 is already in the list, yet the list grows from 3 to 4, so adding
		// keeps duplicates.
		activity.addToPlaylist(songs.get(0));
		assertEquals(4, deliver().getPlayList().size());
	}

	@Test
	public void aSongThatEndsIsFollowedByThePlayMode() throws Exception {
		// The manager only sends Intents; they take effect when waitForSong delivers them.
		PlayerServiceManager manager = new PlayerServiceManager(app);
		manager.setPlayList(songs, 2);
		waitForSong(NAMES[2]);
		PlayerService player = deliver();
		// A song that starts playing is recorded in the history.
		assertTrue(MusicDao.getInstance(app).isInHistory(songs.get(2)));

		// In order (the default) stops after the last song.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
		assertEquals(false, player.isPlaying());

		// Mode 2 is the one the mode button labels "列表循环": after the last song, index 2, play goes
		// on at index 0.
		PlayerConfig.setPlayMode(app, 2);
		manager.play(2);
		waitForSong(NAMES[2]);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
		waitForSong(NAMES[0]);

		// With mode 0, the ending song starts again: the same song plays and the index stays 0.
		PlayerConfig.setPlayMode(app, 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
		waitForSong(NAMES[0]);
		assertEquals(0, player.getCurrentIndex());
	}

	@Test
	public void theNowPlayingScreenPlaysNextTheModeAndTheList() throws Exception {
		MusicPlayActivity activity = playSecond();
		// Next goes from index 1 to index 2, and the screen's title follows.
		activity.findViewById(R.id.btn_next).performClick();
		waitForSong(NAMES[2]);
		waitForText(activity, NAMES[2]);

		// The play button toggles to pause while a song is playing.
		activity.findViewById(R.id.btn_play).performClick();
		assertEquals(false, deliver().isPlaying());

		TextView mode = (TextView) activity.findViewById(R.id.btn_mode);
		assertEquals("顺序播放", mode.getText().toString());
		// One tap moves from "顺序播放" to "列表循环" and saves mode 2.
		mode.performClick();
		assertEquals("列表循环", mode.getText().toString());
		assertEquals(2, PlayerConfig.getPlayMode(app));

		// The list button opens a dialog; idling the looper lets its list lay out rows before row
		// 0 is tapped.
		activity.findViewById(R.id.btn_list).performClick();
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.player_listView);
		ShadowLooper.idleMainLooper();
		list.performItemClick(list.getChildAt(0), 0, 0);
		waitForSong(NAMES[0]);
		waitForText(activity, NAMES[0]);
	}

	/** The notification's view as it shows now, and the colour in the middle of its poster. */
	View notificationView() {
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Applies the posted RemoteViews to build real views; get(0) assumes the service shows a
		// single notification.
		return shadowOf(manager).getAllNotifications().get(0).contentView.apply(app, null);
	}

	static int posterColour(View notification) {
		// Samples one pixel at (32, 32) of the poster image, compared against the same pixel of
		// the decoded source.
		return ((BitmapDrawable) ((ImageView) notification.findViewById(R.id.songer_pic)).getDrawable()).getBitmap().getPixel(32, 32);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theNotificationShowsThePlayingSongAndItsButtonsDriveTheService() throws Exception {
		String poster = System.getProperty("apiUrl") + "files/img/singer1.png";
		// The expected colour comes from decoding the same image straight from the server.
		int singer = BitmapFactory.decodeStream(new URL(poster).openStream()).getPixel(32, 32);
		// Only the third song has a poster, so the colour can appear only once next has moved play
		// to it.
		songs.get(2).setSingerPoster(poster);
		new PlayerServiceManager(app).setPlayList(songs, 1);
		waitForSong(NAMES[1]);
		View view = notificationView();
		assertEquals(NAMES[1], ((TextView) view.findViewById(R.id.title_music_name)).getText().toString());

		// The buttons of the view applied at the start still drive the service after the song has
		// changed.
		view.findViewById(R.id.next_music).performClick();
		waitForSong(NAMES[2]);
		assertEquals(singer, posterColour(notificationView()));
		view.findViewById(R.id.paly_pause_music).performClick();
		ShadowLooper.idleMainLooper();
		// service holds the instance that deliver created, so this reads the same player that the
		// notification paused.
		assertEquals(false, service.get().isPlaying());
		// shown again for the same song, the notification keeps the poster it has
		assertEquals(singer, posterColour(notificationView()));
		view.findViewById(R.id.exit_music).performClick();
		ShadowLooper.idleMainLooper();
		// Exit ends the service from inside, through stopSelf.
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
	}

	@Test
	public void theLyricsButtonShowsTheLyricsOfThePlayingSongAsItPlays() throws Exception {
		MusicPlayActivity activity = playSecond();
		final TextView lyrics = (TextView) activity.findViewById(R.id.lrc_view);
		// Lyrics stay hidden until the lyrics button is tapped; the tap saves the setting and
		// shows the view.
		assertEquals(View.INVISIBLE, lyrics.getVisibility());

		activity.findViewById(R.id.btn_lrc).performClick();
		assertTrue(PlayerConfig.isLrcShow(app));
		assertEquals(View.VISIBLE, lyrics.getVisibility());
		// The first line shown is the song's name; after four seconds of looper time, a line of
		// the lyrics follows.
		waitForLyric(lyrics, "晴天的路");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		waitForLyric(lyrics, "风吹过山坡");
	}

	@Test
	public void anOnlineSongPlaysThroughTheUrlThatThePluginResolves() throws Exception {
		String base = System.getProperty("apiUrl");
		final DataSource resolved = DataSource.toDataSource(base + "files/song/3.wav");
		// Only the resolved URL is known media: the player plays nothing else.
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				// 180000 ms is the duration given to the one playable source.
				return source.equals(resolved) ? new ShadowMediaPlayer.MediaInfo(180000, 0) : null;
			}
		});
		MusicInfo online = new MusicInfo();
		online.setName("小城故事");
		// Only the plugin path is set, not a file path, so playing proves the service fetched
		// play/song/3 and used the URL it returned.
		online.setPluginPath(base + "play/song/3");
		online.setFileType(MusicFileType.MPM_ONLINE);
		new PlayerServiceManager(app).setPlayList(Arrays.asList(online), 0);
		waitForSong("小城故事");
	}

	static void waitForLyric(final TextView view, final String text) throws Exception {
		until(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(view.getText().toString());
			}
		});
	}
}
