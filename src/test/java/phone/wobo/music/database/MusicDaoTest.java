/*
 * Exercises MusicDao on the application's database: favourites, followed singers, download states
 * and the local table. Some checks call the instance from getInstance and others call static
 * methods, on the same data. song builds a MusicInfo whose plugin path "plugin/" plus the name is
 * the key the download calls take.
 */
package phone.wobo.music.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import phone.wobo.music.model.MusicInfo;
import phone.wobo.music.model.SingerFavorites;

@RunWith(RobolectricTestRunner.class)
public class MusicDaoTest {
	private MusicDao dao;

	/** The host application gives each test a DAO over its own files. */
	@Before
	public void openTheDao() {
		dao = MusicDao.getInstance(RuntimeEnvironment.getApplication());
	}

	private static MusicInfo song(String name) {
		MusicInfo song = new MusicInfo();
		song.setName(name);
		song.setArtist("Singer");
		song.setPlayTime(240);
		song.setPluginPath("plugin/" + name);
		song.setFileType(1);
		return song;
	}

	@Test
	public void aFavouriteIsAddedFoundAndRemoved() {
		assertTrue(dao.addFavorite(song("One")));
		// Adding the same song again returns false and leaves a single entry.
		assertFalse(dao.addFavorite(song("One")));
		assertTrue(dao.addFavorite(song("Two")));
		assertTrue(dao.isFavorite(song("One")));
		// The latest favourite comes first: "Two" at 0, then "One" with its play time of 240.
		assertEquals("Two", dao.getFavorites().get(0).getName());
		assertEquals(240, dao.getFavorites().get(1).getPlayTime());

		dao.removeFavorite(song("One"));
		assertFalse(dao.isFavorite(song("One")));
		assertEquals(1, dao.getFavorites().size());
	}

	@Test
	public void aFollowedSingerIsListedUntilUnfollowed() {
		SingerFavorites singer = new SingerFavorites();
		singer.setKeySinger("7");
		singer.setSingerName("Singer");
		assertTrue(MusicDao.addSinger(singer));
		// A second follow of the same singer key is refused.
		assertFalse(MusicDao.addSinger(singer));
		assertTrue(MusicDao.isSingerFavorite(singer));
		// The recent singers list shows the followed singer by its key.
		assertEquals("7", dao.getRecentSingers().get(0).getKeySinger());

		MusicDao.removeSinger(singer);
		assertFalse(MusicDao.isSingerFavorite(singer));
		assertTrue(dao.getRecentSingers().isEmpty());
	}

	@Test
	public void aDownloadMovesThroughItsStates() {
		String key = "plugin/One";
		// The key equals the plugin path that song("One") gets.
		assertTrue(dao.isNotDownloaded(key));
		dao.addDownload(song("One"), "/music/One.mp3", "0");
		assertFalse(dao.isNotDownloaded(key));

		dao.updateDownloadState(key, "1");
		// States are stored as the strings "1", "2" and "3" and read back as ints. Only "2" counts
		// as downloading and puts the row in the task list; "3" counts as complete and takes it
		// off that list.
		assertEquals(1, dao.getDownloads().get(0).getDownloadState());
		assertFalse(dao.isDownloading(key));
		dao.updateDownloadState(key, "2");
		assertTrue(dao.isDownloading(key));
		assertEquals("/music/One.mp3", dao.getDownloadingTasks().get(0).getPath());
		dao.updateDownloadState(key, "3");
		assertTrue(dao.isDownloadComplete(key));
		assertTrue(dao.getDownloadingTasks().isEmpty());

		dao.removeDownload(key);
		assertTrue(dao.getDownloads().isEmpty());
	}

	@Test
	public void theLocalTableListsAndCountsEachPathOnce() {
		SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication(), "system.db", null, 1)
				.getWritableDatabase();
		// The second path appears twice, yet both the listing and the count treat it as one song.
		String[] paths = { "/music/1.mp3", "/music/2.mp3", "/music/2.mp3" };
		for (String path : paths) {
			db.execSQL("insert into local values(null,?,?,?,?)", new Object[] { "song", "artist", path, "" });
		}
		db.close();
		assertEquals(2, MusicDao.getLocalMusic().size());
		assertEquals(2, MusicDao.getLocalCount());

		// Removing a path drops it from the count, leaving only /music/1.mp3.
		MusicDao.removeLocalMusic("/music/2.mp3");
		assertEquals(1, MusicDao.getLocalCount());
		assertEquals("/music/1.mp3", MusicDao.getLocalMusic().get(0).getPath());
	}
}
