/*
 * scan stores the path, starts a fresh file list and connects a MediaScannerConnection whose
 * client, MediaScanClient, carries the work on once it is connected. scanDirectory then recurses
 * through the folders and fills scanList. The fields are package-private so that the helper
 * classes can read and write them during a scan.
 */
package phone.wobo.music.local;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Scans a folder for music: once the media scanner is connected, MissingFileCleaner drops the
 * songs whose files are gone from the media provider, then every music file under the folder is
 * handed to the media scanner, and the callback hears of each file and of the end.
 */
public class FolderScanner {
	Context context;
	MediaScannerConnection connection;
	String scanPath;
	/** The files handed to the media scanner in this scan. */
	List<String> scanList;
	ScanCallback callback;

	public FolderScanner(Context context, ScanCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	/** Starts scanning the folder at path. */
	public void scan(String path) {
		scanPath = path;
		// A new list for each scan, so files from an earlier scan are not counted again.
		scanList = new ArrayList<String>();
		connection = new MediaScannerConnection(context, new MediaScanClient(this));
		connection.connect();
	}

	void onFileError(String path) {
		Log.w("FolderScanner", "cannot check " + path);
	}

	/** Walks dir and its subfolders and hands each music file to the media scanner. */
	static void scanDirectory(FolderScanner scanner, File dir) {
		File[] files = dir.listFiles(new Mp3FileFilter(scanner, ".mp3"));
		// listFiles gives null for an unreadable folder or for a path that is not a directory;
		// such a folder is skipped.
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				scanDirectory(scanner, file);
			} else {
				scanner.scanList.add(file.getPath());
				scanner.callback.onFileFound(file.getPath());
				scanner.connection.scanFile(file.getPath(), null);
			}
		}
	}
}
