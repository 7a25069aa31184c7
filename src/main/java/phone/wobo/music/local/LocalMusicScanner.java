/*
 * Queries MediaStore's external audio table for rows flagged as music, copies title, artist and
 * file path into MusicInfo objects and sorts them. removeSong deletes the provider row for one
 * file path.
 */
package phone.wobo.music.local;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import phone.wobo.music.model.MusicInfo;

/**
 * The songs that the media provider knows of.
 */
public class LocalMusicScanner {

	/** Every music file in the media provider: title, artist and path, by file name; never null. */
	public static List<MusicInfo> scan(Context context) {
		List<MusicInfo> list = new ArrayList<MusicInfo>();
		// The columns are read by index below, so their order here must stay title, artist, path.
		Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DATA },
				MediaStore.Audio.Media.IS_MUSIC + " != 0", null, null);
		// A null cursor from the resolver gives an empty list.
		if (cursor == null) {
			return list;
		}
		try {
			while (cursor.moveToNext()) {
				MusicInfo info = new MusicInfo();
				info.setName(cursor.getString(0));
				info.setArtist(cursor.getString(1));
				info.setPath(cursor.getString(2));
				list.add(info);
			}
		} finally {
			// Closes the cursor even when a read throws.
			cursor.close();
		}
		Collections.sort(list, new FileNameComparator());
		return list;
	}

	/** Drops the song whose file is at path from the media provider. */
	public static void removeSong(Context context, String path) {
		// The path is bound as an argument rather than pasted into the SQL, so quotes in a file
		// name stay part of the value.
		context.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				MediaStore.Audio.Media.DATA + " = ?", new String[] { path });
	}
}
