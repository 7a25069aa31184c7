/*
 * Background job for one queued song. It resolves the URL, builds the target path, makes sure the
 * database holds a waiting row for the song, and hands off to DownloadManager.download. Any
 * exception marks the song failed, which also moves the queue on.
 */
package phone.wobo.music.download;

import phone.wobo.music.model.MusicInfo;

class DownloadTask implements Runnable {
    final DownloadManager manager;
    private final MusicInfo song;

    DownloadTask(DownloadManager manager, MusicInfo song) {
        this.manager = manager;
        this.song = song;
    }

    @Override
    public void run() {
        try {
            String url = manager.fetchUrl(song);
            String ext = manager.extractExtension(url);
            // Example: downloadPath "/sdcard/m/", artist "X/Y", name "Why?" and ext ".mp3" give
            // "/sdcard/m/X Y-Why?.mp3", and sanitizeName then turns that into "/sdcard/m/X Y-Why
            // .mp3".
            String path = manager.downloadPath + fileNamePart(song.getArtist()) + "-" + fileNamePart(song.getName()) + fileNamePart(ext);

            path = manager.sanitizeName(path);
            // A new song gets a row with its path. A row for which isDownloadComplete holds is
            // reset to waiting, and any other existing row is left as it is.
            if (manager.songDao.isNotDownloaded(song.getPluginPath())) {
                manager.songDao.addDownload(song, path, manager.STATE_WAITING);
            } else if (manager.songDao.isDownloadComplete(song.getPluginPath())) {
                manager.songDao.updateDownloadState(song.getPluginPath(), manager.STATE_WAITING);
            }
            manager.download(song.getPluginPath(), url, path);
        } catch (Exception e) {
            e.printStackTrace();
            manager.updateState(song.getPluginPath(), manager.STATE_FAILED);
        }
    }

    private static String fileNamePart(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("/", " ").replace("\\", " ");
    }
}
