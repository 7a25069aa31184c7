/*
 * Checks PluginLoader.getPlayInfo with AppConfig.pluginConfig against the web API server whose
 * base URL is in the system property apiUrl. A known song page resolves to its media file URL. An
 * unknown one gives status "error" and a null play list. Resolution still works after the plugin
 * jar in the app's files directory is deleted.
 */
package phone.wobo.music.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import phone.wobo.music.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class PluginLoaderTest {
	private final String base = System.getProperty("apiUrl");

	@Test
	public void anOnlineSongsPluginPathResolvesToItsMediaUrl() {
		MediaDetails details = new PluginLoader().getPlayInfo(base + "play/song/3", AppConfig.pluginConfig, "");
		assertEquals(base + "files/song/3.wav", details.getPlayList().get(0));

		MediaDetails unknown = new PluginLoader().getPlayInfo(base + "play/song/999", AppConfig.pluginConfig, "");
		assertEquals("error", unknown.getStatus());
		assertNull(unknown.getPlayList());
	}

	@Test
	public void aMissingJarIsCopiedAgainAndTheLoaderGoesOn() {
		new File(RuntimeEnvironment.getApplication().getFilesDir(), "plugin/tv.wobo.plugin/tv.wobo.plugin.jar").delete();
		MediaDetails details = new PluginLoader().getPlayInfo(base + "play/song/3", AppConfig.pluginConfig, "");
		assertEquals(base + "files/song/3.wav", details.getPlayList().get(0));
	}
}
