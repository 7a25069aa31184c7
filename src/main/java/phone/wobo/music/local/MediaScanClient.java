/*
 * Receives media scanner connection events for a FolderScanner; once connected it starts a
 * MissingFileCleaner thread, which reaches the scanner's context, path and connection through the
 * scanner field.
 */
package phone.wobo.music.local;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
    final FolderScanner scanner;

    MediaScanClient(FolderScanner scanner) {
        super();
        this.scanner = scanner;
    }

    @Override
    public void onMediaScannerConnected() {
        Log.d("---tag", "onMediaScannerConnected");
        new MissingFileCleaner(this).start();
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // The connection stays open for the folder's other files; MissingFileCleaner closes it.
        Log.d("---tag", "onScanCompleted-------------------");
    }
}
