/*
 * Opens the app's SQLite database and creates its five tables. Favorites and history share one
 * song layout, while download, singers and local each have their own columns. Any version change
 * drops every table and builds them anew, so stored rows do not survive an upgrade.
 */
package phone.wobo.music.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The schema MusicDao reads and writes. Column order follows MusicDao's inserts.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Must name every table that onCreate makes: onUpgrade drops only these, and a table left
	 * standing would make its CREATE TABLE fail.
	 */
	private static final String[] TABLES = { "favorites", "history", "download", "singers", "local" };

	public DatabaseHelper(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// One column list shared by favorites and history, so rows of the two tables keep the same
		// shape.
		String song = "(id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, artist TEXT, album TEXT, path TEXT,"
				+ " duration INTEGER, pluginPath TEXT, singerImg TEXT, fileType INTEGER)";
		db.execSQL("CREATE TABLE favorites " + song);
		db.execSQL("CREATE TABLE history " + song);
		db.execSQL("CREATE TABLE download (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, artist TEXT,"
				+ " localpath TEXT, pluginPath TEXT, state INTEGER, fileType INTEGER)");
		db.execSQL("CREATE TABLE singers (id INTEGER PRIMARY KEY AUTOINCREMENT, keySinger TEXT, artist TEXT,"
				+ " img_url TEXT, keySingerClass TEXT)");
		db.execSQL("CREATE TABLE local (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, artist TEXT, path TEXT,"
				+ " album TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		for (String table : TABLES) {
			db.execSQL("DROP TABLE IF EXISTS " + table);
		}
		// Runs only after all the drops, when no table of the old schema is left.
		onCreate(db);
	}

	/**
	 * MusicDao closes the helper after every call, while the screens' loaders and the downloads
	 * call it from their own threads at once: the one database stays open for the process, so that
	 * no call finds it closed under it.
	 */
	@Override
	public synchronized void close() {
	}
}
