package phone.wobo.music.download;

/**
 * Loads both lists off the main thread, then sends MSG_LOCAL_LOADED so onLocalSongsLoaded rebinds
 * on the main thread.
 */
class LocalSongsLoadThread extends Thread {
    final DownloadManagerActivity activity;

    LocalSongsLoadThread(DownloadManagerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.downloadedSongs = activity.songDao.getDownloads();
        activity.pluginSongs = activity.songDao.getDownloadingTasks();
        activity.handler.sendEmptyMessage(DownloadManagerActivity.MSG_LOCAL_LOADED);
    }
}
