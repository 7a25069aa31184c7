package phone.wobo.music;

import android.app.Application;

import phone.wobo.music.database.PlayerConfig;

/**
 * The application: keeps the instance that the rest of the app reaches through getInstance(),
 * and writes the player's default settings on the first run.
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
	}
}
