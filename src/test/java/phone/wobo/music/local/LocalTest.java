/*
 * Tests the local-music screen against songs that either sit in the local table of system.db or
 * are found by scanning the Music folder on external storage. mp3() writes 1024-byte files with an
 * optional ID3v1 tag, saved() inserts rows as a former scan would, and open(), scan() and until()
 * drive the screen until its totals and loading view settle. The tests cover opening from the
 * home, scanning, playing and adding to the play list, deleting with and without files, and
 * rescans after files vanish.
 */
package phone.wobo.music.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import phone.wobo.music.HomeActivity;
import phone.wobo.music.R;
import phone.wobo.music.database.DatabaseHelper;
import phone.wobo.music.database.MusicDao;
import phone.wobo.music.player.MusicPlayActivity;
import phone.wobo.music.player.PlayerService;

/** The local-music screen over the media provider and scanner stand-ins that the host sets up. */
@RunWith(RobolectricTestRunner.class)
public class LocalTest {
	final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Every test writes its music files into this folder or a sub-folder of it, and scans are
	 * expected to find them there.
	 */
	final File music = new File(Environment.getExternalStorageDirectory(), "Music");

	/** Lets the main looper's time pass while the screen's threads work, until the condition holds. */
	static void until(Callable<Boolean> condition) throws Exception {
		// Runs at most 750 rounds of 100 ms looper time each, so about 7.5 s of real sleep pass
		// before the final assert fails with the condition still false.
		for (int i = 0; i < 750 && !condition.call(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// The real sleep gives the screen's worker threads time to post their results before
			// the looper is idled again.
			Thread.sleep(10);
		}
		assertTrue(condition.call());
	}

	/** An .mp3 file whose ID3v1 tag holds the title and artist; without a title, no tag. */
	static File mp3(File dir, String name, String title, String artist) throws IOException {
		dir.mkdirs();
		File file = new File(dir, name);
		// The buffer is 1024 zero bytes. An ID3v1 tag occupies the last 128, so it starts at
		// offset 896.
		byte[] bytes = new byte[1024];
		if (title != null) {
			// "TAG" goes at 896, the 30-byte title field at 899 and the 30-byte artist field at
			// 929. A title or artist longer than 30 characters would run into the next field.
			System.arraycopy("TAG".getBytes(StandardCharsets.ISO_8859_1), 0, bytes, 1024 - 128, 3);
			System.arraycopy(title.getBytes(StandardCharsets.ISO_8859_1), 0, bytes, 1024 - 125, title.length());
			System.arraycopy(artist.getBytes(StandardCharsets.ISO_8859_1), 0, bytes, 1024 - 95, artist.length());
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(bytes);
		}
		return file;
	}

	/** Songs in the local table, as a former scan left them. */
	File[] saved(String... names) throws IOException {
		// Opens system.db at version 1 through the app's helper and inserts into the local table
		// directly. Each row holds a null first value, the name, "<unknown>", the file path and an
		// empty string.
		SQLiteDatabase db = new DatabaseHelper(app, "system.db", null, 1).getWritableDatabase();
		File[] files = new File[names.length];
		for (int i = 0; i < names.length; i++) {
			// The files are written untagged, so every row points at a file that exists.
			files[i] = mp3(music, names[i] + ".mp3", null, null);
			db.execSQL("insert into local values(null,?,?,?,?)", new Object[] { names[i], "<unknown>", files[i].getPath(), "" });
		}
		db.close();
		return files;
	}

	LocalActivity open() throws Exception {
		LocalActivity local = Robolectric.buildActivity(LocalActivity.class).setup().get();
		// The total text stays empty until the first load finishes, so any text at all means the
		// screen has loaded.
		until(() -> !text(local, R.id.txt_song_total).isEmpty());
		return local;
	}

	static int rows(LocalActivity local) {
		return ((ListView) local.findViewById(R.id.ls_song)).getAdapter().getCount();
	}

	static View row(LocalActivity local, int position) {
		ListView list = (ListView) local.findViewById(R.id.ls_song);
		return list.getAdapter().getView(position, null, list);
	}

	static String text(LocalActivity local, int id) {
		return ((TextView) local.findViewById(id)).getText().toString();
	}

	static String name(LocalActivity local, int position) {
		return ((TextView) row(local, position).findViewById(R.id.txt_name)).getText().toString();
	}

	void scan(LocalActivity local, int songs) throws Exception {
		local.findViewById(R.id.btn_scan).performClick();
		// The scan counts as done only when the total shows the expected number and the loading
		// view has closed; the adapter is then checked to hold the same number of rows.
		until(() -> (songs + "首歌曲").equals(text(local, R.id.txt_song_total)) && !local.loadingView.isShowing());
		assertEquals(songs, rows(local));
	}

	@Test
	public void theHomeTileOpensLocalMusicWithTheSongsOfTheLocalTable() throws Exception {
		// Two saved rows and no scan: the list shows them in insertion order, so row 1 is the
		// second name.
		saved("雨后", "晴天的路");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.tile_local).performClick();
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(LocalActivity.class.getName(), intent.getComponent().getClassName());
		LocalActivity local = Robolectric.buildActivity(LocalActivity.class, intent).setup().get();
		until(() -> "2首歌曲".equals(text(local, R.id.txt_song_total)));
		assertEquals("本地音乐", text(local, R.id.txt_title));
		assertEquals(2, rows(local));
		assertEquals("晴天的路", name(local, 1));
	}

	@Test
	public void aScanFindsTheStoragesMusicFilesByFileNameAndTheHomeCountFollows() throws Exception {
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		LocalActivity local = open();
		assertEquals("没有本地歌曲", text(local, R.id.msg));
		assertEquals("0首歌曲", text(local, R.id.txt_song_total));

		// Four files: a tagged mp3, a tagged one in a sub-folder with an upper-case extension, a
		// .txt file and an untagged mp3. Only the three mp3s count, and the untagged one is listed
		// under its file name without the extension.
		mp3(music, "2.mp3", "Zulu", "Anna Berg");
		File first = mp3(new File(music, "old"), "1.MP3", "Rain", "Lin Yu");
		mp3(music, "notes.txt", null, null);
		mp3(music, "untagged.mp3", null, null);
		scan(local, 3);
		// The loading view's second child holds the scan status, which names the folder being
		// scanned.
		String status = ((TextView) local.loadingView.getChildAt(1)).getText().toString();
		assertTrue(status, status.startsWith("正在扫描文件:" + music.getPath()));
		assertEquals(View.GONE, local.findViewById(R.id.msg).getVisibility());
		// The rows come out as Rain, Zulu, then untagged, which is the titles compared
		// case-sensitively and not the order of the paths. The DAO's first song is the sub-folder
		// file.
		assertEquals("Rain", name(local, 0));
		assertEquals("Lin Yu", ((TextView) row(local, 0).findViewById(R.id.txtSinger)).getText().toString());
		assertEquals("Zulu", name(local, 1));
		assertEquals("untagged", name(local, 2));
		assertEquals(first.getPath(), MusicDao.getLocalMusic().get(0).getPath());

		// Pausing and resuming the home makes it show the new local count, so the tile reaches 3.
		home.pause().resume();
		until(() -> "3首歌曲".equals(((TextView) home.get().findViewById(R.id.txt_local_count)).getText().toString()));
	}

	@Test
	public void aScannedSongPlaysFromItsRowAndItsPlusAddsItToThePlayList() throws Exception {
		mp3(music, "rain.mp3", "Rain", "Lin Yu");
		mp3(music, "zulu.mp3", "Zulu", "Anna Berg");
		LocalActivity local = open();
		scan(local, 2);

		// Row 1 starts the player screen with index 1. The PlayerService is then built by hand
		// from the recorded intent, because Robolectric records started services without running
		// them.
		row(local, 1).findViewById(R.id.lay_play).performClick();
		Intent screen = shadowOf(app).getNextStartedActivity();
		assertEquals(MusicPlayActivity.class.getName(), screen.getComponent().getClassName());
		assertEquals(1, screen.getIntExtra("PLAY_MUSIC_INDEX", -1));
		PlayerService player = Robolectric.buildService(PlayerService.class, shadowOf(app).getNextStartedService())
				.create().startCommand(0, 1).get();
		until(() -> player.isPlaying() && "Zulu".equals(player.getCurrentSong().getName()));

		// Outside edit mode the plus button sends another service intent, which is delivered by
		// hand here. Its song is appended after the two already in the play list, at index 2.
		row(local, 0).findViewById(R.id.btn_add2list).performClick();
		player.onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
		assertEquals(3, player.getPlayList().size());
		assertEquals("Rain", player.getPlayList().get(2).getName());
	}

	@Test
	public void checkedSongsAreDeletedAndWithTheBoxTheirFilesToo() throws Exception {
		// Three saved songs, a, b and c, whose untagged files exist.
		File[] files = saved("a", "b", "c");
		LocalActivity local = open();
		// Delete outside edit mode, with nothing checked, only toasts.
		local.findViewById(R.id.btn_delete).performClick();
		assertEquals("请选择要删除的歌曲", ShadowToast.getTextOfLatestToast());

		local.findViewById(R.id.btn_song_editor).performClick();
		assertEquals(View.VISIBLE, local.findViewById(R.id.lay_editor).getVisibility());
		local.findViewById(R.id.img_check_all).performClick();
		assertEquals("已选择3首", text(local, R.id.txt_check_number));
		// In edit mode the plus button toggles a row's check, so row 1 (b) is unchecked after
		// check-all, leaving a and c.
		row(local, 1).findViewById(R.id.btn_add2list).performClick();
		assertEquals("已选择2首", text(local, R.id.txt_check_number));
		local.findViewById(R.id.btn_delete).performClick();
		// Ticking the box removes the files of a and c. Only b remains listed, and the delete also
		// closes the editor.
		ShadowDialog.getLatestDialog().findViewById(R.id.chk_delete_files).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		until(() -> "1首歌曲".equals(text(local, R.id.txt_song_total)));
		assertEquals("b", name(local, 0));
		assertFalse(files[0].exists() || files[2].exists());
		assertEquals(View.GONE, local.findViewById(R.id.lay_editor).getVisibility());

		// Without the box the file stays.
		local.findViewById(R.id.btn_song_editor).performClick();
		local.findViewById(R.id.img_check_all).performClick();
		local.findViewById(R.id.btn_delete).performClick();
		// Without the box only the row goes: the table count drops to 0 while b's file stays on
		// disk.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		until(() -> "没有本地歌曲".equals(text(local, R.id.msg)));
		assertEquals(0, MusicDao.getLocalCount());
		assertTrue(files[1].exists());
	}

	@Test
	public void aRescanDropsTheSongsWhoseFilesAreGone() throws Exception {
		// Both files are scanned in, then removed one at a time. Each rescan drops the rows whose
		// file is gone, and LocalMusicScanner.scan on its own also finds only the remaining song.
		File last = mp3(music, "rain.mp3", "Rain", "Lin Yu");
		File gone = mp3(music, "zulu.mp3", "Zulu", "Anna Berg");
		LocalActivity local = open();
		scan(local, 2);
		gone.delete();
		scan(local, 1);
		assertEquals("Rain", name(local, 0));
		assertEquals(1, LocalMusicScanner.scan(app).size());
		last.delete();
		scan(local, 0);
		assertEquals("没有本地歌曲", text(local, R.id.msg));
	}
}
