/*
 * Runs off the caller's thread after the media scanner connects: it removes library entries whose
 * files no longer exist, rescans the scanner's folder, clears the scanner's path and list,
 * disconnects and then notifies the callback.
 */
package phone.wobo.music.local;

import java.io.File;
import java.util.List;

import phone.wobo.music.model.MusicInfo;

class MissingFileCleaner extends Thread {
    final MediaScanClient client;

    MissingFileCleaner(MediaScanClient client) {
        super();
        this.client = client;
    }

    @Override
    public void run() {
        final List<MusicInfo> songs = LocalMusicScanner.scan(client.scanner.context);
        if (songs != null) {
            for (int i = 0; i < songs.size(); i++) {
                try {
                    final File file = new File(songs.get(i).getPath());
                    if (!file.exists()) {
                        LocalMusicScanner.removeSong(client.scanner.context, songs.get(i).getPath());
                        sleep(100);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure on one entry is reported through onFileError and the loop moves on
                    // to the next song; an exception from that report is ignored.
                    try {
                        client.scanner.onFileError(songs.get(i)
                                .getPath());
                    } catch (Exception e2) {
                    }
                }
            }
        }
        FolderScanner.scanDirectory(client.scanner,new File(client.scanner.scanPath));
        // scanPath is read just above for the rescan, so these resets have to come after it.
        client.scanner.scanPath = null;
        client.scanner.scanList = null;
        client.scanner.connection.disconnect();
        if (client.scanner.callback != null) {
            client.scanner.callback.onScanFinished();
            client.scanner.callback.onScanAborted();
        }
    }

}
