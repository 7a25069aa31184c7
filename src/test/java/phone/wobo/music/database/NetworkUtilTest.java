/*
 * Calls NetworkUtil's catalogue fetches against AppConfig.apiUrl and checks the decoded models. It
 * covers label lists, which are also written to FileCache and parse again from there, paged song
 * lists, singer lists filtered by a letter in the key, and search. names turns a list of MVLabel
 * or MusicInfo into names so a whole list compares as one string.
 */
package phone.wobo.music.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import phone.wobo.music.AppConfig;
import phone.wobo.music.model.MVLabel;
import phone.wobo.music.model.MusicFileType;
import phone.wobo.music.model.MusicInfo;
import phone.wobo.music.model.SearchInfo;
import phone.wobo.music.model.TypeLabel;
import phone.wobo.music.util.FileCache;

/** The catalogue calls against the web API stand-in that the host application runs. */
@RunWith(RobolectricTestRunner.class)
public class NetworkUtilTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Any item that is not an MVLabel is cast to MusicInfo, so other types throw
	 * ClassCastException.
	 */
	private static List<String> names(List<?> items) {
		List<String> names = new ArrayList<String>();
		for (Object o : items) {
			names.add(o instanceof MVLabel ? ((MVLabel) o).getName() : ((MusicInfo) o).getName());
		}
		return names;
	}

	@Test
	public void labelListsAreDecodedAndCachedForTheNextStart() {
		List<MVLabel> ranks = NetworkUtil.getRankLabels(context);
		assertEquals("[热歌榜, 新歌榜, 欧美榜, 经典榜]", names(ranks).toString());
		// A relative thumb path is prefixed with AppConfig.apiUrl.
		assertEquals(AppConfig.apiUrl + "files/img/rank1.png", ranks.get(0).getThumb());
		// Fetching writes the response to the cache under "online" and "rank", and parsing the
		// cached copy gives the same names.
		assertEquals(names(ranks), names(NetworkUtil.parseRankLabels(FileCache.read(context, "online", "rank"))));

		List<TypeLabel> types = NetworkUtil.fetchTypes(context);
		assertEquals("心情", types.get(1).getName());
		// Types nest: the second type's second sublist entry has id 22.
		assertEquals(22, types.get(1).getSublist().get(1).getId());
		assertEquals("[流行, 摇滚, 民谣]", names(NetworkUtil.parseTypes(FileCache.read(context, "online", "type")).get(0).getSublist()).toString());

		assertEquals("[华语男歌手, 华语女歌手, 欧美歌手]", names(NetworkUtil.fetchSingerTypes(context)).toString());
		// Input that is not the expected data, or is null, parses to null rather than throwing.
		assertNull(NetworkUtil.parseSingerTypes("<html>"));
		assertNull(NetworkUtil.parseTypes(null));
	}

	@Test
	public void songsComePagedWithTheirPlayPath() {
		// Rank "1" holds 22 songs: 20 on page 1 with a next page, then 2 on page 2 with none.
		SearchInfo<MusicInfo> first = NetworkUtil.getRankSongs("1", 1);
		assertEquals(20, first.getList().size());
		assertTrue(first.isHasNext());
		MusicInfo song = first.getList().get(0);
		assertEquals("雨后", song.getName());
		assertEquals("林小雨", song.getArtist());
		// The play path is AppConfig.apiUrl plus "play/song/" and the song's id.
		assertEquals(AppConfig.apiUrl + "play/song/1", song.getPluginPath());
		assertEquals(214, song.getPlayTime());
		assertEquals(MusicFileType.MPM_ONLINE, song.getFileType());

		SearchInfo<MusicInfo> second = NetworkUtil.getRankSongs("1", 2);
		assertEquals("[Silver Moon, Dance All Night]", names(second.getList()).toString());
		assertFalse(second.isHasNext());

		assertEquals(3, NetworkUtil.getSingerSongs("1", 1).getList().size());
		assertEquals("[快乐的一天, 花开, Morning Light]", names(NetworkUtil.getTypeSongs("22", 1).getList()).toString());
		// An unknown key gives null, not an empty page.
		assertNull(NetworkUtil.getRankSongs("none", 1));
	}

	@Test
	public void singersAreFilteredByTheLetterInTheKey() {
		// Key "1" alone lists every singer: 20 on page 1 and one on page 2. After the comma a
		// letter filters them, and a letter with no match gives an empty list, not null.
		SearchInfo<MVLabel> all = NetworkUtil.getSingers("1", 1);
		assertEquals(20, all.getList().size());
		assertTrue(all.isHasNext());
		assertEquals("[彭湖]", names(NetworkUtil.getSingers("1", 2).getList()).toString());
		assertEquals("[王晓风, 吴海]", names(NetworkUtil.getSingers("1,W", 1).getList()).toString());
		assertEquals(0, NetworkUtil.getSingers("1,Q", 1).getList().size());
	}

	@Test
	public void searchFindsAPartOfANameOrSinger() {
		// Matching ignores case and takes part of a name ("river" finds "Blue River"), and a
		// singer's name finds all 3 of their songs.
		assertEquals("[Blue River, River Song]", names(NetworkUtil.searchSongs("river", 1).getList()).toString());
		assertEquals("[晴天的路]", names(NetworkUtil.searchSongs("晴天", 1).getList()).toString());
		assertEquals(3, NetworkUtil.searchSongs("Tom Reed", 1).getList().size());
	}
}
