/*
 * Wraps two kinds of storage behind static methods: text files at <filesDir>/cache/<group>/<name>,
 * written and read whole as UTF-8, and values in private SharedPreferences files named by the
 * caller. Cache failures are logged and become null on read or a lost write, so callers treat a
 * null read as no cache.
 */
package phone.wobo.music.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Two stores keyed by (group, name): a text cache of files under the app's files directory, for
 * the JSON a screen shows before it is fetched again, and the shared preferences files.
 */
public class FileCache {

	private static File cacheFile(Context context, String group, String name) {
		// E.g. group "skin" and name "list" map to <filesDir>/cache/skin/list.
		return new File(new File(context.getFilesDir(), "cache/" + group), name);
	}

	/** The text written under (group, name), or null when there is none. */
	public static String read(Context context, String group, String name) {
		File file = cacheFile(context, group, name);
		if (!file.isFile()) {
			return null;
		}
		try {
			FileInputStream in = new FileInputStream(file);
			try {
				byte[] data = new byte[(int) file.length()];
				int read = 0;
				// read may return fewer bytes than asked, so the loop keeps going until the buffer
				// is full or the stream ends; only the bytes actually read are decoded.
				while (read < data.length) {
					int n = in.read(data, read, data.length - read);
					if (n < 0) {
						break;
					}
					read += n;
				}
				return new String(data, 0, read, "UTF-8");
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void write(Context context, String group, String name, String text) {
		File file = cacheFile(context, group, name);
		// Creates the group directory on the first write; the file itself is replaced, not
		// appended to.
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(text.getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static SharedPreferences preferences(Context context, String file) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String file, String key) {
		// A key never written yields null here, unlike getInt and getBoolean, which take a
		// default.
		return preferences(context, file).getString(key, null);
	}

	public static int getInt(Context context, String file, String key, int defaultValue) {
		return preferences(context, file).getInt(key, defaultValue);
	}

	public static boolean getBoolean(Context context, String file, String key, boolean defaultValue) {
		return preferences(context, file).getBoolean(key, defaultValue);
	}

	public static void putString(Context context, String file, String key, String value) {
		// commit writes synchronously before returning; its result is ignored, here and in the
		// other setters.
		preferences(context, file).edit().putString(key, value).commit();
	}

	public static void putInt(Context context, String file, String key, int value) {
		preferences(context, file).edit().putInt(key, value).commit();
	}

	public static void putBoolean(Context context, String file, String key, boolean value) {
		preferences(context, file).edit().putBoolean(key, value).commit();
	}

	public static void remove(Context context, String file, String key) {
		preferences(context, file).edit().remove(key).commit();
	}
}
