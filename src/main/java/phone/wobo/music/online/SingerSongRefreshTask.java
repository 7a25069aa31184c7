/*
 * Fetches the page for the activity's singerKey and currentPage into searchInfo, then sends 4099
 * so the handler appends it.
 */
package phone.wobo.music.online;

import phone.wobo.music.database.NetworkUtil;

class SingerSongRefreshTask implements Runnable {

    final SingerSongActivity activity;

    SingerSongRefreshTask(SingerSongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.searchInfo = NetworkUtil.getSingerSongs(activity.singerKey, activity.currentPage);
        activity.handler.sendEmptyMessage(4099);
    }
}
