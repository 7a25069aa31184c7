/*
 * Stand-in for the parts of the Android host that Robolectric lacks, set up once for the start
 * and every test (robolectric.properties names it as the application): MediaPlayer knows no
 * media, so every data source is given the media info of a three-minute song; MediaStore's
 * authority is served by the media provider stand-in HostMediaProvider; the web API
 * server stand-in runs on this machine, where AppConfig.apiUrl and the plugins' system property
 * apiUrl point; and MusicDao and DownloadManager, singletons over the first context they get,
 * start anew with each test's application and files.
 */
package phone.wobo.music;

import java.lang.reflect.Field;

import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import phone.wobo.music.database.MusicDao;
import phone.wobo.music.download.DownloadManager;
import webapi.WebApiServer;

public class HostApplication extends TVBoxApplication {
	private static WebApiServer server;

	@Override
	public void onCreate() {
		try {
			for (Class<?> singleton : new Class<?>[] { MusicDao.class, DownloadManager.class }) {
				Field instance = singleton.getDeclaredField("instance");
				instance.setAccessible(true);
				instance.set(null, null);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		super.onCreate();
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				return new ShadowMediaPlayer.MediaInfo(180000, 0);
			}
		});
		Robolectric.setupContentProvider(HostMediaProvider.class, MediaStore.AUTHORITY);
		try {
			if (server == null) {
				server = WebApiServer.start(0);
			}
		} catch (java.io.IOException e) {
			throw new RuntimeException(e);
		}
		AppConfig.apiUrl = server.baseUrl();
		System.setProperty("apiUrl", server.baseUrl());
	}
}
