package phone.wobo.music;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Stand-in for the parts of the Android host that Robolectric lacks, set up once for the start
 * and every test (robolectric.properties names it as the application): MediaPlayer knows no
 * media, so every data source is given the media info of a three-minute song.
 */
public class HostApplication extends TVBoxApplication {
	@Override
	public void onCreate() {
		super.onCreate();
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				return new ShadowMediaPlayer.MediaInfo(180000, 0);
			}
		});
	}
}
