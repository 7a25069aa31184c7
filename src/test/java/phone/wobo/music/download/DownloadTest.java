/*
 * Drives the download manager screen under Robolectric against download records written straight
 * into MusicDao. record() stores a song in a given state, with or without a file in the app's
 * files folder, and the list, row and state helpers read the rendered rows back through the list's
 * adapter. Each test opens the screen from the home tile or directly, then polls with until(),
 * because the rows arrive after setup has returned. The last two tests start real downloads
 * through the DownloadManager singleton and check both the database and the written file.
 */
package phone.wobo.music.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static phone.wobo.music.online.OnlineTest.until;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import phone.wobo.music.AppConfig;
import phone.wobo.music.HomeActivity;
import phone.wobo.music.R;
import phone.wobo.music.database.MusicDao;
import phone.wobo.music.model.MusicFileType;
import phone.wobo.music.model.MusicInfo;
import phone.wobo.music.player.MusicPlayActivity;

/** The download manager screen, and downloads of the web API stand-in's songs. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
	final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The one DAO instance that record() writes through and that the tests read back to check
	 * deletes and final states.
	 */
	final MusicDao dao = MusicDao.getInstance(app);

	/** The web API stand-in's song id, under this name and artist. */
	static MusicInfo song(int id, String name) {
		MusicInfo song = new MusicInfo();
		song.setName(name);
		song.setArtist("林小雨");
		// record() finds the row again by this plugin path when it sets the state, so the path
		// acts as the record's key.
		song.setPluginPath(AppConfig.apiUrl + "play/song/" + id);
		song.setFileType(MusicFileType.MPM_ONLINE);
		return song;
	}

	/** A download record of the song in the given state, whose file exists when it is given. */
	File record(int id, String name, String state, boolean withFile) throws Exception {
		// The path is always in the files folder and named after the song; when withFile is false
		// only the path is stored, which gives a finished record whose file is gone.
		File file = new File(app.getFilesDir(), name + ".wav");
		if (withFile) {
			file.createNewFile();
		}
		// The record is added in state "0" and then moved to the requested state by a second call
		// keyed on the plugin path.
		dao.addDownload(song(id, name), file.getPath(), "0");
		dao.updateDownloadState(song(id, name).getPluginPath(), state);
		return file;
	}

	static ListView list(DownloadManagerActivity screen) {
		return (ListView) screen.findViewById(R.id.download_lsit);
	}

	static View row(DownloadManagerActivity screen, int position) {
		// A fresh row view is built from the adapter rather than taken from the list's children,
		// so a row can be read and clicked without any layout pass.
		return list(screen).getAdapter().getView(position, null, list(screen));
	}

	static String state(DownloadManagerActivity screen, int position) {
		return ((TextView) row(screen, position).findViewById(R.id.txt_download_state)).getText().toString();
	}

	static String text(DownloadManagerActivity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void theDownloadsOpenFromTheHomeWithTheirStatesAndAFinishedOnePlays() throws Exception {
		// Four records: finished with a file, finished without one, state "3" and state "0".
		// Together they give a playable row, a row whose file is gone, a failed row and a waiting
		// row.
		record(1, "雨后", "2", true);
		record(2, "晴天的路", "2", false);
		record(3, "山海", "3", false);
		record(4, "Morning Light", "0", false);
		Robolectric.buildActivity(HomeActivity.class).setup().get().findViewById(R.id.tile_downloads).performClick();
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(DownloadManagerActivity.class.getName(), intent.getComponent().getClassName());
		DownloadManagerActivity screen = Robolectric.buildActivity(DownloadManagerActivity.class, intent).setup().get();
		assertEquals("下载管理", text(screen, R.id.txt_title));
		// The count is polled because the rows load after setup; the total text is checked only
		// once all 4 are there.
		until(() -> list(screen).getAdapter().getCount() == 4);
		assertEquals("共4首", text(screen, R.id.txt_song_total));
		assertEquals("下载成功 下载成功 下载失败 等待下载",
				state(screen, 0) + " " + state(screen, 1) + " " + state(screen, 2) + " " + state(screen, 3));

		row(screen, 0).findViewById(R.id.lay_play).performClick();
		Intent player = shadowOf(app).getNextStartedActivity();
		assertEquals(MusicPlayActivity.class.getName(), player.getComponent().getClassName());
		List<MusicInfo> played = player.getParcelableArrayListExtra(MusicPlayActivity.MUSIC_LIST);
		// Only the two records in state "2" reach the player, so the list holds 2 songs although 4
		// rows are shown. PLAY_MUSIC_INDEX points at the first row's song inside that shorter
		// list.
		assertEquals(2, played.size());
		assertEquals("雨后", played.get(player.getIntExtra("PLAY_MUSIC_INDEX", -1)).getName());

		// The finished row without a file and the failed row each raise only a toast, so the null
		// check below finds no started activity.
		row(screen, 1).findViewById(R.id.lay_play).performClick();
		assertEquals("该歌曲已经在本地删除，您需要在管理界面删除后重新下载", ShadowToast.getTextOfLatestToast());
		row(screen, 2).findViewById(R.id.lay_play).performClick();
		assertEquals("该歌曲未下载成功", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(app).getNextStartedActivity());

		// Earlier services are cleared so that getNextStartedService returns the one the plus
		// button starts, whose "song" extra carries the waiting row's song.
		shadowOf(app).clearStartedServices();
		row(screen, 3).findViewById(R.id.btn_add2list).performClick();
		MusicInfo added = shadowOf(app).getNextStartedService().getParcelableExtra("song");
		assertEquals("Morning Light", added.getName());
	}

	@Test
	public void checkedDownloadsAreDeletedWithTheirFilesWhenAskedAndTheListFollowsTheBroadcast() throws Exception {
		// Two finished songs with files and one failed song without a file; only the second file
		// should go, which shows the delete-files box acts on checked rows only.
		File kept = record(1, "雨后", "2", true);
		File deleted = record(2, "晴天的路", "2", true);
		record(3, "山海", "3", false);
		DownloadManagerActivity screen = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();
		until(() -> list(screen).getAdapter().getCount() == 3);

		// Delete with nothing checked only toasts. Check-all then selects 3, and in edit mode the
		// first row's plus button unchecks that row, leaving 2.
		screen.findViewById(R.id.btn_song_editor).performClick();
		screen.findViewById(R.id.btn_delete).performClick();
		assertEquals("请选择要删除的歌曲", ShadowToast.getTextOfLatestToast());
		screen.findViewById(R.id.img_check_all).performClick();
		assertEquals("已选择3首", text(screen, R.id.txt_check_number));
		row(screen, 0).findViewById(R.id.btn_add2list).performClick();
		assertEquals("已选择2首", text(screen, R.id.txt_check_number));

		screen.findViewById(R.id.btn_delete).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Ticking the box before OK removes the checked files as well as their records; the first
		// row's file survives because that row was unchecked.
		dialog.findViewById(R.id.chk_delete_files).performClick();
		dialog.findViewById(R.id.btn_ok).performClick();
		assertFalse(dialog.isShowing());
		until(() -> list(screen).getAdapter().getCount() == 1);
		assertTrue(kept.exists());
		assertFalse(deleted.exists());
		assertEquals(1, dao.getDownloads().size());

		// Without the box ticked only the record goes.
		screen.findViewById(R.id.btn_song_editor).performClick();
		screen.findViewById(R.id.img_check_all).performClick();
		screen.findViewById(R.id.btn_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		until(() -> screen.findViewById(R.id.txt_msg).getVisibility() == View.VISIBLE);
		assertEquals("暂时没有任何数据", text(screen, R.id.txt_msg));
		assertTrue(kept.exists());

		// The record is added without the screen knowing; the broadcast with this action is what
		// makes the screen reload, taking the list from empty back to one row.
		record(3, "山海", "3", false);
		screen.sendBroadcast(new Intent("tv.wobo.music.download.DownloadManagerActivity.SENDBROADCAST"));
		until(() -> list(screen).getAdapter().getCount() == 1);
	}

	/** Two reloads that both stored their list before the first 4098 was handled. */
	@Test
	public void theSameListHandedOnTwiceKeepsItsRows() throws Exception {
		record(1, "雨后", "2", true);
		record(3, "山海", "3", false);
		DownloadManagerActivity screen = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();
		until(() -> list(screen).getAdapter().getCount() == 2);
		// The stored list is put in place as a finished reload would leave it, then 4098 is queued
		// twice before the looper runs. Both handlings see the same list, and the rows must stay
		// 2, not become 4.
		screen.downloadedSongs = dao.getDownloads();
		screen.handler.sendEmptyMessage(4098);
		screen.handler.sendEmptyMessage(4098);
		ShadowLooper.idleMainLooper();
		assertEquals(2, list(screen).getAdapter().getCount());
		assertEquals("下载成功 下载失败", state(screen, 0) + " " + state(screen, 1));
	}

	@Test
	public void aSongDownloadsIntoTheSaveFolderAndItsRowTurnsFinished() throws Exception {
		record(3, "山海", "3", false);
		DownloadManagerActivity screen = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();
		until(() -> list(screen).getAdapter().getCount() == 1);

		// This starts a real download. The screen picks up the new row by itself, and the row
		// turns finished once the file is written.
		DownloadManager.getInstance(app).addDownload(song(1, "雨后"));
		until(() -> list(screen).getAdapter().getCount() == 2 && state(screen, 1).equals("下载成功"));
		assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
		// The file lands under external storage in wobo/wobomusic, named artist-name.wav, and its
		// record is second in the DAO's order.
		File file = new File(Environment.getExternalStorageDirectory(), "wobo/wobomusic/林小雨-雨后.wav");
		assertEquals(file.getPath(), dao.getDownloads().get(1).getPath());
		// A length above 44 bytes means data beyond a bare WAV header was written.
		assertTrue(file.length() > 44);
	}

	@Test
	public void queuedDownloadsRunOneAfterAnotherAFailureFreesTheQueueAndAFailedOneIsRetried() throws Exception {
		record(3, "山海", "3", false);
		DownloadManager manager = DownloadManager.getInstance(app);
		// Song 999 is expected to fail, and the queue must still run the two songs after it. Song
		// 3 already has a failed record, and this download retries it.
		manager.addDownload(song(999, "没有的歌"));
		manager.addDownload(song(2, "晴天的路"));
		manager.addDownload(song(3, "山海"));
		// The loop ends only when every record counts as at least DOWN_SUCCEED. Since the failing
		// song must end in DOWN_DEFE, that state has to pass this test too.
		until(() -> {
			List<MusicInfo> downloads = dao.getDownloads();
			int finished = 0;
			for (MusicInfo d : downloads) {
				finished += d.getDownloadState() >= MusicFileType.DOWN_SUCCEED ? 1 : 0;
			}
			return downloads.size() == 3 && finished == 3;
		});
		// The wait expected three records, not four, so the retry of song 3 updated its existing
		// record. Only the missing song may be left failed.
		for (MusicInfo d : dao.getDownloads()) {
			assertEquals(d.getName(), d.getName().equals("没有的歌") ? MusicFileType.DOWN_DEFE : MusicFileType.DOWN_SUCCEED,
					d.getDownloadState());
		}
	}
}
