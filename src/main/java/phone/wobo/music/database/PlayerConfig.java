/*
 * Keeps the player's play mode and lyric display settings in FileCache under the "test_config"
 * group, and holds the display names of the play modes. initDefaultConfig writes known values
 * whenever it finds no matching marker, and the getters fall back to the same defaults.
 */
package phone.wobo.music.database;

import android.content.Context;

import phone.wobo.music.R;
import phone.wobo.music.TVBoxApplication;
import phone.wobo.music.util.FileCache;

public class PlayerConfig {
	/**
	 * Built once when the class is first loaded, from the application's resources at that time.
	 * getPlayMode returns an index into this array, so the order single, sequence, circulation,
	 * random must stay.
	 */
	public static String[] playModeNames = {TVBoxApplication.getInstance().getResources().getString(R.string.music_single), TVBoxApplication.getInstance().getResources().getString(R.string.music_sequence),
         TVBoxApplication.getInstance().getResources().getString(R.string.music_circulation), TVBoxApplication.getInstance().getResources().getString(R.string.music_random) };

	
	public static void initDefaultConfig(Context context) {
		String testFlag = FileCache.getString(context, "test_config", "flag");
		// A missing or different marker triggers the reset. Once "debug_version_1.1" is stored,
		// later calls change nothing; changing the marker text resets these settings once more.
		if(testFlag == null || testFlag.length()<1 || !testFlag.equals("debug_version_1.1")) {
			//表示第一次运行
			//写入新的测试标志
			FileCache.putString(context, "test_config", "flag", "debug_version_1.1");
			FileCache.remove(context, "test_config", "canback");
			// Mode 1 is the second name, music_sequence, the same fallback getPlayMode uses.
			FileCache.putInt(context, "test_config", "playmode", 1);
			FileCache.putBoolean(context, "test_config", "lrc_show", false);
			FileCache.putBoolean(context, "test_config", "lrc_download", false);
		}
	}
	
	/** The index in playModeNames of the play mode chosen last. */
	public static int getPlayMode(Context context) {
		return FileCache.getInt(context, "test_config", "playmode", 1);
	}

	public static void setPlayMode(Context context, int mode) {
		FileCache.putInt(context, "test_config", "playmode", mode);
	}

	public static boolean isLrcShow(Context context) {
		return FileCache.getBoolean(context, "test_config", "lrc_show", false);
	}

	public static void setLrcShow(Context context, boolean show) {
		FileCache.putBoolean(context, "test_config", "lrc_show", show);
	}
}
