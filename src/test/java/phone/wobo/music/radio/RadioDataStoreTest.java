/*
 * Calls RadioDataStore against the radio plugin jar in the app's files directory: the radio list,
 * one radio's songs and one song's stream URL. Fetching the list also writes it to the radiolocal
 * cache, which is read back and parsed. The second test deletes the whole plugin directory and
 * checks that a fetch still works and puts the jar back.
 */
package phone.wobo.music.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import phone.wobo.music.model.Radio;
import phone.wobo.music.model.RadioSong;
import phone.wobo.music.util.FileCache;
import phone.wobo.music.util.FileUtils;

@RunWith(RobolectricTestRunner.class)
public class RadioDataStoreTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void radiosTheirSongsAndASongsStreamComeThroughThePlugin() {
		// The jar must already be in place before any fetch in this test.
		assertTrue(new File(context.getFilesDir(), "plugin/radio.wobo.plugin/radio.wobo.plugin.jar").isFile());
		RadioDataStore store = new RadioDataStore();
		List<Radio> radios = store.fetchRadioList(context);
		assertEquals(4, radios.size());
		assertEquals("轻松电台", radios.get(0).getFmname());
		// fetchRadioList also writes the radiolocal cache; parsing it gives the same 4 radios.
		assertEquals(4, store.parseRadioList(FileCache.read(context, "radiolocal", "json")).size());

		// Asks for radio "102"'s songs with the second radio's offset; the reply names the radio
		// and holds 5 songs.
		RadioSong songs = store.fetchRadioSong("102", radios.get(1).getOffset(), 60);
		assertEquals("102", songs.getFmid());
		assertEquals(5, songs.getSonglist().size());

		String url = store.fetchSongPlayInfo(songs.getSonglist().get(0).getHash()).getUrl();
		assertEquals(System.getProperty("apiUrl") + "files/song/4.wav", url);
	}

	@Test
	public void aMissingJarIsCopiedAgainAndTheStoreGoesOn() {
		// Removes the plugin directory with the jar inside; the next fetch must still return 4
		// radios and restore the jar.
		FileUtils.deleteFileOrDir(new File(context.getFilesDir(), "plugin").getAbsolutePath());
		assertEquals(4, new RadioDataStore().fetchRadioList(context).size());
		assertTrue(new File(context.getFilesDir(), "plugin/radio.wobo.plugin/radio.wobo.plugin.jar").isFile());
	}
}
