/*
 * Stores itself as the shared instance as the process starts, before any activity runs, then
 * writes the player defaults. It copies the plugins only when the files/plugin folder is absent.
 * getInstance returns null until onCreate has run.
 */
package phone.wobo.music;

import android.app.Application;

import java.io.File;

import phone.wobo.music.database.PlayerConfig;
import phone.wobo.music.util.PluginCopier;

/**
 * The application: keeps the instance that the rest of the app reaches through getInstance(),
 * and on the first run writes the player's default settings and copies the plugin jars into place.
 */
public class TVBoxApplication extends Application {
	private static TVBoxApplication instance;

	public static TVBoxApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		PlayerConfig.initDefaultConfig(this);
		if (!new File(getFilesDir(), "plugin").exists()) {
			new PluginCopier().copyPlugin();
		}
	}
}
