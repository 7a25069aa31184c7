/*
 * Stand-in for the Android host's media provider (not app code): Robolectric has none behind
 * MediaStore's authority, so this provider keeps the audio table in an in-memory SQLite database
 * (query, insert, update and delete on MediaStore.Audio.Media) and scans a file into it when asked
 * to (MediaStore.scanFile, which the media scanner calls): an audio file's title, artist and album
 * come from its ID3v1 tag, or else the file's name and "<unknown>"; a file that is gone or not
 * audio leaves the table. HostApplication registers it for every Robolectric run.
 */
package phone.wobo.music;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.Media;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

public class HostMediaProvider extends ContentProvider {
	private static final String AUDIO = "audio";
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("create table audio (_id integer primary key autoincrement, _data text unique, title text,"
				+ " artist text, album text, mime_type text, is_music integer)");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// The uri is ignored. A query on a uri with a row id appended reads the whole audio table,
		// filtered only by selection, where the platform's media provider also narrows to that id.
		return db.query(AUDIO, projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public String getType(Uri uri) {
		// Always null here, unlike the platform's media provider, which gives a MIME type for its
		// content uris.
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return ContentUris.withAppendedId(Media.EXTERNAL_CONTENT_URI, db.insert(AUDIO, null, values));
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return db.delete(AUDIO, selection, selectionArgs);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return db.update(AUDIO, values, selection, selectionArgs);
	}

	@Override
	public Bundle call(String method, String path, Bundle extras) {
		if (!MediaStore.SCAN_FILE_CALL.equals(method)) {
			return super.call(method, path, extras);
		}
		Bundle result = new Bundle();
		delete(null, Media.DATA + " = ?", new String[] { path });
		File file = new File(path);
		String mimeType = URLConnection.guessContentTypeFromName(file.getName());
		if (file.isFile() && mimeType != null && mimeType.startsWith("audio/")) {
			String name = file.getName();
			String[] tag = { name.substring(0, name.lastIndexOf('.')), MediaStore.UNKNOWN_STRING, MediaStore.UNKNOWN_STRING };
			readId3v1(file, tag);
			ContentValues values = new ContentValues();
			values.put(Media.DATA, path);
			values.put(Media.TITLE, tag[0]);
			values.put(Media.ARTIST, tag[1]);
			values.put(Media.ALBUM, tag[2]);
			values.put(Media.MIME_TYPE, mimeType);
			values.put(Media.IS_MUSIC, 1);
			result.putParcelable(Intent.EXTRA_STREAM, insert(Media.EXTERNAL_CONTENT_URI, values));
		}
		return result;
	}

	/** Puts the title, artist and album of the file's ID3v1 tag (its last 128 bytes) into tag. */
	private static void readId3v1(File file, String[] tag) {
		byte[] bytes = new byte[128];
		try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
			if (in.length() < bytes.length) {
				return;
			}
			in.seek(in.length() - bytes.length);
			in.readFully(bytes);
		} catch (IOException e) {
			return;
		}
		if (!new String(bytes, 0, 3, StandardCharsets.ISO_8859_1).equals("TAG")) {
			return;
		}
		for (int i = 0; i < tag.length; i++) {
			String field = new String(bytes, 3 + 30 * i, 30, StandardCharsets.ISO_8859_1).replace('\0', ' ').trim();
			if (field.length() > 0) {
				tag[i] = field;
			}
		}
	}
}
