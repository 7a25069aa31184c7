/*
 * Decides by extension alone whether a path is a music file; the file is never opened.
 */
package phone.wobo.music.local;

import java.util.Locale;

/**
 * Tells music files by their name.
 */
public class MusicFileUtils {
	private static final String[] EXTENSIONS = { ".mp3", ".wma", ".wav", ".aac", ".m4a", ".ogg", ".flac", ".ape", ".amr",
			".mid" };

	/** Whether the path ends in a music file's extension, in any case. */
	public static boolean isMusicFile(String path) {
		// Locale.US keeps the lowercasing the same whatever the device locale; "Song.MP3" matches,
		// "song.mp3.bak" does not.
		String name = path.toLowerCase(Locale.US);
		for (String extension : EXTENSIONS) {
			if (name.endsWith(extension)) {
				return true;
			}
		}
		return false;
	}
}
