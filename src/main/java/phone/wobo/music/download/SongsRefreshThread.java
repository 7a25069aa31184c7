package phone.wobo.music.download;

/**
 * Same loads as LocalSongsLoadThread, but it sends MSG_REFRESH, which also updates the count and
 * the empty layout.
 */
class SongsRefreshThread extends Thread {
    final DownloadManagerActivity activity;

    SongsRefreshThread(DownloadManagerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.downloadedSongs = activity.songDao.getDownloads();
        activity.pluginSongs = activity.songDao.getDownloadingTasks();
        activity.handler.sendEmptyMessage(DownloadManagerActivity.MSG_REFRESH);
    }

}
